/*
 * Shows a fixed list of feature entries in a RecyclerView. Each entry is an icon loaded by Glide
 * and a message text. onCreateViewHolder inflates the item layout and wraps its views in a
 * binding. The view holder keeps that binding together with this adapter. onBindViewHolder then
 * fills the binding from the entry at the position, using the color, size and unit given to the
 * constructor.
 */
package app.sub

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.SubInitManager.application
import com.base.subscribe.bean.FeatureInfo
import com.bumptech.glide.Glide

/**
 * feature adapter
 */
class FeatureAdapter(
    private val features: List<FeatureInfo>,
    private val textColor: Int,
    private val textSize: Int,
    private val textUnit: Int,
) : RecyclerView.Adapter<FeatureViewHolder>() {

    override fun getItemCount(): Int = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_feature_item, parent, false)
        // id always holds the id of the latest lookup, so a failed lookup reports that view's
        // resource name below.
        var id = R.id.image
        val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (iconImage != null) {
            val contentLayout = view as LinearLayout
            id = R.id.text
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (titleText != null) {
                val binding = LinearStatusBinding(contentLayout, iconImage, contentLayout, titleText)
                return FeatureViewHolder(this, binding)
            }
        }
        // Reached only when the image view or the text view is missing.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val data = features[position]

        // With five or more features, each item gets the fixed sub_dp_70 width; with fewer, items
        // fill the parent width.
        if (holder.adapter.features.size >= 5) {
            holder.binding.contentLayout.layoutParams.width =
                holder.itemView.context.resources.getDimension(R.dimen.sub_dp_70).toInt()
            holder.binding.contentLayout.requestLayout()
        } else {
            holder.binding.contentLayout.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.binding.contentLayout.requestLayout()
        }

        Glide.with(holder.itemView.context).load(data.icon).into(holder.binding.iconImage)
        holder.binding.titleText.setTextColor(textColor)
        // -1 keeps the text size set in the layout.
        if (textSize != -1) {
            // pixel size divided by the screen density
            val size = (textSize / application.resources.displayMetrics.density + 0.5f).toInt()
            holder.binding.titleText.setTextSize(textUnit, size.toFloat())
        }
        holder.binding.titleText.text = data.msg
    }
}
