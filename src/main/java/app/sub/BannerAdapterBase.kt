/*
 * Supplies the item count and binding for a looping banner list whose data lives in
 * BannerListAdapter, which this base casts itself to.
 */
package app.sub

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

abstract class BannerAdapterBase : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Repeat factor when there is more than one banner; values under 2 count as 2.
     */
    var spanCount: Int = 2

    /**
     * Only valid when this is a BannerListAdapter; any other subclass throws ClassCastException
     * here and in the methods below.
     */
    fun isSingle() = (this as BannerListAdapter).data.size == 1

    // A single banner is shown once; otherwise the banners are repeated so the list can loop.
    override fun getItemCount(): Int {
        return if (isSingle()) {
            1
        } else {
            // For several banners the count is the factor times the size, raised to 3 if lower but
            // left at 0; e.g. 4 banners with spanCount 2 give 8, and no banners give 0.
            val size = (this as BannerListAdapter).data.size
            val count = if (isSingle()) {
                val factor = if (spanCount <= 2) {
                    3
                } else {
                    spanCount
                }
                factor * size
            } else {
                val factor = if (spanCount >= 2) {
                    spanCount
                } else {
                    2
                }
                factor * size
            }
            if (count <= 0) {
                0
            } else if (count < 3) {
                3
            } else {
                count
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Wraps a repeated position back into the data; e.g. 3 banners at position 7 give index 1.
        // Empty data yields a count of 0, so no zero divisor arises.
        val newPosition = position % ((this as BannerListAdapter).data.size)
        holder as BannerViewHolder
        val bannerInfo = this.data[newPosition]
        Glide.with(holder.itemView.context).load(bannerInfo.imgRes).into(holder.viewBinding.image)
    }
}
