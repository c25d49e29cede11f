package app.sub

import android.view.View
import com.base.subscribe.module.product.MultProductFragment

/**
 * The paywall's close countdown: the seconds left show where the close icon will be; when it ends
 * the page may close and the icon shows (if the theme shows it).
 */
class CloseCountdownListener(private val fragment: MultProductFragment) : CountdownCallbackBase() {
    override fun onStart(millisUntilFinished: Long) {
        fragment.viewBinding.vipMultipleTvCloseTimer.visibility = View.VISIBLE
        // Whole seconds, rounded down: 4999 ms shows "4".
        fragment.viewBinding.vipMultipleTvCloseTimer.text = (millisUntilFinished / 1000).toString()
    }

    override fun onTick(millisUntilFinished: Long) {
        fragment.viewBinding.vipMultipleTvCloseTimer.text = (millisUntilFinished / 1000).toString()
    }

    override fun onFinish() {
        // From here on the page may close, even when the close icon stays hidden.
        fragment.mIsCanClose = true
        fragment.viewBinding.vipMultipleTvCloseTimer.visibility = View.GONE
        // The icon shows only if the theme asks for it.
        fragment.viewBinding.back.visibility = if (fragment.isShowCloseIcon) View.VISIBLE else View.GONE
    }
}
