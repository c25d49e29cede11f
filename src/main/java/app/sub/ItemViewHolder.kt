/*
 * View holder that keeps its owner and the feature binding whose root it wraps.
 */
package app.sub

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(val owner: FeatureAdapter2, itemViewBind: ItemFeatureBinding) :
    RecyclerView.ViewHolder(itemViewBind.root) {
    val binding: ItemFeatureBinding

    init {
        binding = itemViewBind
    }
}
