/*
 * Abstract base screen that shows the locally stored user's profile and subscription status above
 * a pager whose pages come from the subclass. onCreate inflates the subclass layout, then looks up
 * the views by fixed ids, fills them from UserManager's local user info, and finally installs the
 * subclass adapter. This order is needed because setUserInfo and initViewPager only write to
 * fields that initView has already set. Every view field is nullable and every write is null-safe,
 * so a layout without one of these ids simply leaves that part blank.
 */
package com.base.subscribe.base

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.sub.DateFormatter
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.bumptech.glide.Glide

abstract class SubBaseRenewalManagerActivity : AppCompatActivity() {

    @LayoutRes
    abstract fun onBindingLayout(): Int

    abstract fun createFragmentAdapter(): FragmentStateAdapter

    var ivAvatar: View? = null
    var tvNickName: TextView? = null
    var ivSubBadge: View? = null
    var tvExpireDate: TextView? = null
    var mViewPager: ViewPager2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(onBindingLayout())
        initView()
        setUserInfo()
        initViewPager()
    }

    open fun initView() {
        ivAvatar = findViewById(R.id.renewal_avatar)
        tvNickName = findViewById(R.id.renewal_nick_name)
        ivSubBadge = findViewById(R.id.renewal_vip_badge)
        tvExpireDate = findViewById(R.id.renewal_expire_date)
        mViewPager = findViewById(R.id.renewal_view_pager)
    }


    /**
     * Starts the pager on its first page; nothing happens if the layout has no view with the pager
     * id.
     */
    open fun initViewPager() {
        mViewPager?.also {
            it.adapter = createFragmentAdapter()
            it.currentItem = 0
        }
    }

    open fun setUserInfo() {
        val userInfo = UserManager.getLocalUserInfo()
        if (userInfo != null) {
            // The avatar is loaded only when the view is an ImageView; any other view type is left
            // as it is.
            when (val iv = ivAvatar) {
                is ImageView -> Glide.with(this)
                    .load(userInfo.avatar)
                    .into(iv)
            }

            val nickName = userInfo.nickName
            if (nickName.isNullOrBlank()) {
                // Without a nickname, show the user label followed by the tail of the user id
                val id = userInfo.id
                // For example, id "ab12cd34ef" (10 chars) keeps its last six characters, "cd34ef",
                // giving the user label, an underscore, then "cd34ef"; ids of six or fewer
                // characters are shown whole.
                if (id.length > 6) {
                    tvNickName?.text =
                        String.format(
                            "%s_%s",
                            getString(R.string.text_user),
                            id.substring(id.length - 6)
                        )
                } else {
                    tvNickName?.text = String.format("%s_%s", getString(R.string.text_user), id)
                }
            } else {
                tvNickName?.text = userInfo.nickName
            }

            // The badge is shown or hidden from the VIP flag alone, whatever the expiry time says.
            ivSubBadge?.isVisible = userInfo.isVip

            tvExpireDate?.let { tv ->
                tv.text = if (userInfo.isVip) {
                    if (userInfo.isForeverVip) {
                        getString(R.string.str_vip_forever)
                    } else {
                        val format = getString(R.string.str_expire_date_format)
                        val date = DateFormatter.format(format, userInfo.vipExpireTimeTimestamp)
                        getString(R.string.str_vip_finish_time_info, date)
                    }
                } else {
                    getString(R.string.string_not_yet_vip)
                }
            }
        } else {
            // With no stored user, only the nickname view is used, to show the not-logged-in text.
            tvNickName?.text = getString(R.string.str_not_login)
            ivSubBadge?.visibility = View.GONE
            tvExpireDate?.visibility = View.GONE
        }
    }
}
