/*
 * Keeps the banner item binding so BannerAdapterBase can load an image into it.
 */
package app.sub

import androidx.recyclerview.widget.RecyclerView

class BannerViewHolder(val viewBinding: BannerItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {

}
