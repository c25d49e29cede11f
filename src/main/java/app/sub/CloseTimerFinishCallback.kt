package app.sub

import android.view.View
import com.base.subscribe.module.product.SingleProductFragment

/**
 * The single-product page's close countdown: the seconds left show in the timer text; when it ends
 * the page may close and the close icon replaces the timer.
 */
class CloseTimerFinishCallback(private val fragment: SingleProductFragment) : CountdownCallbackBase() {
    override fun onStart(millisUntilFinished: Long) {
        // Each call is skipped while mBinding is null. INVISIBLE keeps the icon's space in the
        // layout while the badge counts.
        fragment.mBinding?.iconImage?.visibility = View.INVISIBLE
        fragment.mBinding?.badgeText?.visibility = View.VISIBLE
        // Seconds rounded down, e.g. 2500 ms shows "2".
        fragment.mBinding?.badgeText?.text = (millisUntilFinished / 1000).toString()
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.mBinding?.badgeText?.text = (millisUntilFinished / 1000).toString()
    }

    override fun onFinish() {
        fragment.mIsCanClose = true
        // The page may now close, and the icon returns in place of the badge.
        fragment.mBinding?.badgeText?.visibility = View.GONE
        fragment.mBinding?.iconImage?.visibility = View.VISIBLE
    }
}
