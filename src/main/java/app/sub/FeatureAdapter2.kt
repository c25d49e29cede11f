/*
 * A RecyclerView adapter that shows one icon-and-text item per feature and places each item's
 * content box left, centre or right in turn by position. Each bind sets the box alignment, loads
 * the feature icon into the image with Glide, and applies the text colour passed to the
 * constructor to the message text.
 */
package app.sub

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.bean.FeatureInfo
import com.bumptech.glide.Glide

class FeatureAdapter2(
    val features: List<FeatureInfo>,
    val textColor: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return features.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ItemViewHolder(
            this,
            binding = ItemFeatureBinding.inflate(
                /* inflater = */ LayoutInflater.from(parent.context),
                /* parent = */ parent,
                /* attachToParent = */ false
            )
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val viewHolder = holder as ItemViewHolder
        val feature = features[position]
        // 左边从第0个开始计算

        val lp = viewHolder.binding.contentBox.layoutParams as FrameLayout.LayoutParams
        // The remainder cycles through three alignments: items 0, 3 and 6 go left, items 1, 4 and
        // 7 go centre, and items 2, 5 and 8 go right.
        when (position % 3) {
            0 -> {
                lp.gravity = Gravity.LEFT
            }
            1 -> {
                lp.gravity = Gravity.CENTER
            }
            2 -> {
                lp.gravity = Gravity.RIGHT
            }
        }
        // Reassigning the params applies the new gravity, including on recycled holders that were
        // last bound with a different alignment.
        viewHolder.binding.contentBox.layoutParams = lp

        Glide.with(viewHolder.itemView.context)
            .load(feature.icon)
            .into(viewHolder.binding.image)
        viewHolder.binding.text.setTextColor(this@FeatureAdapter2.textColor)
        viewHolder.binding.text.text = feature.msg
    }
}
