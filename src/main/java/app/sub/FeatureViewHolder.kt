package app.sub

import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for feature adapter
 */
class FeatureViewHolder(
    val adapter: FeatureAdapter,
    val binding: LinearStatusBinding,
) : RecyclerView.ViewHolder(binding.rootLayout) {
}
