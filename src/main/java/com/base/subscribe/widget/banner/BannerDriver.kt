/*
 * Ties a ViewPager2 to its banner data, to an optional BannerIndicator and to a lifecycle.
 * attach() registers the page callback and hands the pager to the indicator, so indicator must be
 * set before attach(). bindLifecycleOwner makes onStart and onStop start and stop the auto-turn
 * Runnable. detach() undoes all of this.
 */
package com.base.subscribe.widget.banner

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import app.sub.BannerListAdapter
import com.base.subscribe.widget.banner.indictor.BannerIndicator

/**
 * Drives the paywall's banner pager: reports the banner shown (its index in the banner list, not
 * the looped page), keeps the indicator in step, and turns the pages every few seconds while the
 * owner is started and there is more than one banner.
 */
class BannerDriver(private val viewPager: ViewPager2) {

    var indicator: BannerIndicator? = null

    private var owner: LifecycleOwner? = null

    private var onBannerChange: ((Int) -> Unit)? = null

    /**
     * Counts banners, not pages. It is 0 when the adapter is not a BannerListAdapter.
     */
    private val bannerCount: Int
        get() = (viewPager.adapter as? BannerListAdapter)?.data?.size ?: 0

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            val count = bannerCount
            if (count > 0) {
                // With 3 banners, looped page 7 reports banner 7 % 3 = 1.
                onBannerChange?.invoke(position % count)
            }
        }
    }

    private val turnPage = object : Runnable {
        override fun run() {
            // Uses the page count, so the pager wraps. With 5 pages, page 4 turns to page 0.
            val count = viewPager.adapter?.itemCount ?: 0
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.currentItem + 1) % count, true)
            }
            // Reposts itself whether or not it turned the page, so it runs until stopTurning
            // removes it.
            viewPager.postDelayed(this, INTERVAL)
        }
    }

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) = startTurning()

        override fun onStop(owner: LifecycleOwner) = stopTurning()
    }

    /**
     * Moves the observer from the previous owner to the new one. An owner that is already started
     * delivers onStart on registration, so turning begins right away.
     */
    fun bindLifecycleOwner(owner: LifecycleOwner) {
        this.owner?.lifecycle?.removeObserver(lifecycleObserver)
        this.owner = owner
        owner.lifecycle.addObserver(lifecycleObserver)
    }

    fun setOnBannerChangeCallback(callback: (Int) -> Unit) {
        onBannerChange = callback
    }

    fun attach() {
        viewPager.registerOnPageChangeCallback(pageCallback)
        indicator?.attachTo(viewPager)
    }

    fun detach() {
        stopTurning()
        viewPager.unregisterOnPageChangeCallback(pageCallback)
        indicator?.detach()
        owner?.lifecycle?.removeObserver(lifecycleObserver)
        owner = null
    }

    private fun startTurning() {
        // Clearing first keeps repeated starts from queueing the Runnable twice.
        stopTurning()
        if (bannerCount > 1) {
            viewPager.postDelayed(turnPage, INTERVAL)
        }
    }

    private fun stopTurning() {
        viewPager.removeCallbacks(turnPage)
    }

    private companion object {
        const val INTERVAL = 3000L
    }
}
