/*
 * Lists subscription records in a RecyclerView: the adapter inflates item_open_record_layout for
 * every row and wraps it in ProductInfoBinding and an OpenRecordViewHolder, which then copies one
 * SubscribeRecord's fields into the row.
 */
package app.sub

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.R
import com.tools.pay.entity.SubscribeRecord

class OpenRecordAdapter (val ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<Any> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ProductInfoBinding.bind(LayoutInflater.from(ctx).inflate(R.layout.item_open_record_layout, parent, false))
        return OpenRecordViewHolder(binding)
    }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each entry in items must be a SubscribeRecord; any other type throws ClassCastException
        // here.
        items[position].let {
            (holder as OpenRecordViewHolder).bindData(it as SubscribeRecord)
        }
    }
}
