/*
 * Shows the signed-in user's profile and subscription state above two pages, the auto-renewal page
 * and the opening-record page. The pages sit in a ViewPager that a radio group switches. onCreate
 * inflates the binding, wires the listeners, attaches the pager adapter, then fills in profile and
 * VIP data from the UserInfoSp provider. The dialog theme passed to launch is kept in a mutable
 * companion field, not in the Intent, so whichever launch ran last decides its value.
 */
package com.base.subscribe.module.renewal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.base.sub.ActivityRenewalManagerBinding
import app.sub.DateFormatter
import app.sub.PagerFragmentAdapter
import app.sub.StatusBarHelper
import com.base.subscribe.R
import com.base.subscribe.UserManager
import com.base.subscribe.module.renewal.frag.AutoRenewalFrag
import com.base.subscribe.module.renewal.frag.OpenRecordFrag
import com.base.subscribe.sp.UserInfoSp
import com.bumptech.glide.Glide

/**
 * 订阅付费管理页
 * 内嵌 "自动续费","开通记录"
 */
class RenewalManagerActivity : AppCompatActivity() {

    private lateinit var mBinding: ActivityRenewalManagerBinding

    @Keep
    companion object {
        private const val EXTRA_THEME = "theme"

        /**
         * Shared by every instance; launch overwrites it on each call, and it falls back to the
         * default style until launch runs.
         */
        var cancelRenewalDialogTheme: Int = R.style.CancelRenewalDialog

        @JvmStatic
        fun launch(context: Context, theme: Int = R.style.CancelRenewalDialog) {
            cancelRenewalDialogTheme = theme
            val intent = Intent(context, RenewalManagerActivity::class.java)
            ContextCompat.startActivity(context, intent, null)
        }
    }

    /**
     * 检测当前用户是否是会员
     */
    private fun checkIsVip(): Boolean {
        return UserManager.isVip()
    }

    private fun initData() {
        val provider = UserInfoSp.lazyValue.value
        // 展示昵称
        val userInfo = provider.getUserInfo()
        userInfo?.also {
            val nickName = it.nickName
            // A null or blank nickname shows the visitor string instead.
            mBinding.tvPersonName.text =
                if (nickName.isNullOrBlank()) getString(R.string.string_visitor) else it.nickName
            Glide.with(this)
                .load(it.avatar)
                .placeholder(R.drawable.icon_default_user)
                .error(R.drawable.icon_default_user)
                .into(mBinding.ivPersonImg)
        }
        // 展示订阅状态
        if (checkIsVip()) {
            // 订阅会员
            mBinding.ivSubVipTag.visibility = View.VISIBLE
            // -1 means permanent membership and a positive value is formatted as a date; a 0 or
            // missing value leaves tvVipState unchanged.
            val finishAt = provider.getLong("key_vip_finish_at", 0L)
            if (finishAt == -1L) {
                // 永久
                mBinding.tvVipState.text = getString(R.string.str_vip_forever)
            } else if (finishAt > 0) {
                mBinding.tvVipState.text =
                    getString(R.string.str_vip_finish_time_info, DateFormatter.format("yyyy-MM-dd", finishAt))
            }
        } else {
            // 未订阅会员
            mBinding.ivSubVipTag.visibility = View.GONE
            mBinding.tvVipState.text = getString(R.string.str_no_vip)
        }
    }

    private fun initView() {
        // With swiping off, only the radio group changes pages, so the header images set below
        // always match the page shown.
        mBinding.viewPager.isUserInputEnabled = false
        mBinding.back.setOnClickListener {
            finish()
        }
        mBinding.rgRenewalPage.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbAutoRenewal -> {
                    mBinding.ivRenewalTopLeft.visibility = View.VISIBLE
                    mBinding.ivRenewalTopRight.visibility = View.GONE
                    // Index 0 and index 1 below must match the order in which parseViewpager adds
                    // the fragments; false switches pages without animation.
                    mBinding.viewPager.setCurrentItem(0, false)
                }

                R.id.rbOpenRecord -> {
                    mBinding.ivRenewalTopLeft.visibility = View.GONE
                    mBinding.ivRenewalTopRight.visibility = View.VISIBLE
                    mBinding.viewPager.setCurrentItem(1, false)
                }
            }
        }
    }

    private fun parseViewpager() {
        // The order of adding sets the page indexes: AutoRenewalFrag is 0 and OpenRecordFrag is 1.
        val frags = arrayListOf<Fragment>()
        frags.add(AutoRenewalFrag())
        frags.add(OpenRecordFrag())
        mBinding.viewPager.adapter = PagerFragmentAdapter(this, frags)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mBinding is lateinit, so it must be assigned before any of the init calls below read it.
        mBinding = ActivityRenewalManagerBinding.inflate(layoutInflater)
        StatusBarHelper.setFitsSystemWindows(window, false)
        setContentView(mBinding.root)
        initView()
        parseViewpager()
        initData()
    }
}
