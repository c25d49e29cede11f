/*
 * Shows the feature title and description of the banner entry at position in the fragment's two
 * text views. The position must be a valid index into bannerInfos.
 */
package app.sub

import com.base.subscribe.bean.BannerInfo
import com.base.subscribe.module.product.MultProductFragment

class BannerTextUpdater(private val fragment: MultProductFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        fragment.viewBinding.tvSubFeatureTitle.text = fragment.bannerInfos[position].title
        fragment.viewBinding.tvSubFeatureDescribe.text =
            fragment.bannerInfos[position].describe
    }
}
