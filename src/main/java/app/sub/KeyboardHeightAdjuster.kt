/*
 * Resizes the activity's first content child when the visible window height changes, as when the
 * soft keyboard opens or closes. A global layout listener registered at construction does this
 * work, but only when the height differs from the last one seen.
 */
package app.sub

import android.app.Activity
import android.graphics.Rect
import android.widget.FrameLayout

/**
 * 软键盘变化时，调整 contentView 的高度
 */
class KeyboardHeightAdjuster(private val activity: Activity) {

    private var lastHeight = 0
    private val contentView = activity.findViewById<FrameLayout>(android.R.id.content)
        .getChildAt(0)?.apply {
            viewTreeObserver?.addOnGlobalLayoutListener { onGlobalLayout() }
        }
    private val contentParams = contentView?.layoutParams as FrameLayout.LayoutParams

    private fun onGlobalLayout() {
        val rect = Rect()
        contentView!!.getWindowVisibleDisplayFrame(rect)
        val visibleHeight = rect.bottom - rect.top
        if (visibleHeight != lastHeight) {
            val screenHeight = getScreenHeight()
            val keyboardHeight = screenHeight - visibleHeight - getNavigationBarHeight()
            // A gap above a quarter of the screen counts as a keyboard; otherwise the full screen
            // height is restored.
            if (keyboardHeight > screenHeight / 4) {
                contentParams.height = screenHeight - keyboardHeight
            } else {
                contentParams.height = screenHeight
            }
            contentView.requestLayout()
            lastHeight = visibleHeight
        }
    }
}
