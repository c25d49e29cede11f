/*
 * Fills the fragment's user header from a UserInfo, setting the avatar, the title name, the VIP
 * price text, and the visibility of the close image and badge. Login and VIP state are read from
 * UserManager, not from the UserInfo. A null UserInfo resets only the title and price text to
 * visitor defaults and hides the badge, so the avatar and close image keep their last state.
 */
package app.sub

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.SubFeatureFragment
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.bumptech.glide.Glide

class UserInfoBinder(
    private val fragment: SubFeatureFragment
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        if (userInfo != null) {
            // The avatar loads only while the fragment has a context; a missing or failing image
            // shows the default avatar.
            fragment.context?.let { context ->
                Glide.with(context)
                    .load(userInfo.avatar)
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .into(fragment.viewBinding.avatarImage)
            }
            if (UserManager.isLogin()) {
                fragment.viewBinding.titleText.text =
                    userInfo.nickName.takeIf {
                        // A null or blank nickname falls back to the no-nickname string.
                        it.isNullOrBlank().not()
                    } ?: fragment.getString(R.string.string_no_nickname_str)
            } else {
                // Visitor names are shortened to their first 5 characters
                val name = userInfo.name.takeIf {
                    it.isNullOrBlank().not()
                }?.takeIf {
                    it.length > 5
                }?.substring(0, 5) ?: userInfo.name
                // For example, the name "abcdefgh" gives the visitor string plus "_abcde", while a
                // null or blank name gives the visitor string alone with no underscore.
                fragment.viewBinding.titleText.text =
                    "${fragment.getString(R.string.string_visitor)}${if (name.isNullOrBlank()) "" else "_"}${if (name.isNullOrBlank()) "" else name}"
            }

            if (UserManager.isVip()) {
                userInfo.vipExpireTimeTimestamp.let {
                    // -1 marks a permanent VIP, and a positive timestamp shows a formatted expiry
                    // date. Zero or any other negative value leaves priceText unchanged.
                    if (it == -1L) {
                        fragment.viewBinding.priceText.text =
                            fragment.getString(R.string.string_vip_forever)
                    } else {
                        if (it > 0) {
                            fragment.viewBinding.priceText.text = fragment.getString(
                                R.string.string_vip_expired,
                                DateFormatter.format("yyyy-MM-dd", it)
                            )
                        }
                    }
                }
                fragment.viewBinding.closeImage.visibility = View.VISIBLE
            } else {
                fragment.viewBinding.closeImage.visibility = View.GONE
                fragment.viewBinding.priceText.text = fragment.getString(R.string.string_not_yet_vip)
            }


            // The badge appears only for VIP users who are not permanent VIPs, and tapping it
            // opens renewal management when a context is available.
            fragment.viewBinding.badgeText.visibility = if (
                UserManager.isVip() && UserManager.isForeverVip().not()
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }

            fragment.viewBinding.badgeText.setOnClickListener {
                fragment.context?.let { context ->
                    RenewalManagerActivity.launch(context)
                }
            }
        } else {
            fragment.viewBinding.titleText.text = fragment.getString(R.string.string_visitor)
            fragment.viewBinding.priceText.text = fragment.getString(R.string.string_not_yet_vip)
            fragment.viewBinding.badgeText.visibility = View.GONE
        }
    }
}
