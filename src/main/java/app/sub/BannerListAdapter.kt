/*
 * Creates banner rows by inflating layout_sub_banner_item and wrapping its image view in a
 * BannerItemBinding held by a BannerViewHolder. Counting and binding come from BannerAdapterBase.
 */
package app.sub

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.bean.BannerInfo

class BannerListAdapter(val data: List<BannerInfo>) : BannerAdapterBase() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_sub_banner_item, parent, false)
        val image = R.id.image
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, image)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(image))
        val inflate = BannerItemBinding(view as ConstraintLayout, imageView)
        return BannerViewHolder(inflate)
    }
}
