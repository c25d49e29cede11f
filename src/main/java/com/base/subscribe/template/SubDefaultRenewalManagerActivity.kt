/*
 * Hosts the two subscription tabs in a ViewPager2 with swiping turned off, so pages change only
 * through a radio group. Checking the auto-renewal button shows page 0 and the left header image,
 * and checking the record button shows page 1 and the right image. initView sets up the status bar
 * before the base setup runs, then finds the views it toggles.
 */
package com.base.subscribe.template

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.sub.bindDebouncedClick
import app.sub.StatusBarHelper
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseRenewalManagerActivity

open class SubDefaultRenewalManagerActivity : SubBaseRenewalManagerActivity() {
    var rgRenewalPage: RadioGroup? = null
    var ivRenewalTopLeft: ImageView? = null
    var ivRenewalTopRight: ImageView? = null

    override fun createFragmentAdapter(): FragmentStateAdapter = DefaultFragmentAdapter(this)
    class DefaultFragmentAdapter(
        activity: AppCompatActivity
    ) : FragmentStateAdapter(activity) {
        // There are exactly two pages. Position 0 gives the renewal fragment, and any other
        // position falls to else and gives the payment-record fragment.
        override fun getItemCount(): Int = 2
        override fun createFragment(position: Int): Fragment =
            when (position) {
                0 -> SubDefaultRenewalFragment()
                else -> SubDefaultPaymentFragment()
            }
    }

    override fun initView() {
        // This runs before super.initView, so the status bar is configured before any base setup.
        StatusBarHelper.configure(window, false)
        super.initView()

        rgRenewalPage = findViewById(R.id.rgRenewalPage)
        ivRenewalTopLeft = findViewById(R.id.ivRenewalTopLeft)
        ivRenewalTopRight = findViewById(R.id.ivRenewalTopRight)
        val ivBack = findViewById<View>(R.id.back)
        ivBack.bindDebouncedClick { finish() }
        // Any other checked id, including -1 when the group is cleared, changes nothing.
        rgRenewalPage?.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rbAutoRenewal) {
                ivRenewalTopLeft?.visibility = View.VISIBLE
                ivRenewalTopRight?.visibility = View.GONE
                if (mViewPager != null) {
                    // Passing false skips the scroll animation and jumps straight to the page.
                    mViewPager!!.setCurrentItem(0, false)
                }
            } else if (checkedId == R.id.rbOpenRecord) {
                ivRenewalTopLeft?.visibility = View.GONE
                ivRenewalTopRight?.visibility = View.VISIBLE
                if (mViewPager != null) {
                    mViewPager!!.setCurrentItem(1, false)
                }
            }
        }
    }

    override fun initViewPager() {
        super.initViewPager()
        // This runs after super.initViewPager. Blocking touch input leaves the radio group as the
        // only way to change pages.
        mViewPager?.setUserInputEnabled(false)
    }

    //TODO 设置布局
    override fun onBindingLayout(): Int {
        return R.layout.template_activity_sub_renewal_manager
    }

    companion object {
        private const val TAG = "VersionTwoActivity"
        fun launch(context: Context) {
            // Starts the activity with no extras and no options bundle.
            ContextCompat.startActivity(
                context,
                Intent(context, SubDefaultRenewalManagerActivity::class.java),
                null
            )
        }
    }
}
