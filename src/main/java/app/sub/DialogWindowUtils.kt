package app.sub

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.view.WindowManager

/**
 * Window set-up shared by the subscription pages and dialogs.
 */
object DialogWindowUtils {
    /**
     * Full-screen page drawn under a transparent status bar with dark status-bar icons.
     */
    @JvmStatic
    fun setupWindow(window: Window) {
        // Without this flag, statusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Replaces every existing flag rather than adding to them. LAYOUT_STABLE keeps the insets
        // steady, and LIGHT_STATUS_BAR gives dark icons.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Dialog window with a transparent background filling the screen width, so the layout's own
     * card shows.
     */
    @JvmStatic
    fun applyWindowStyle(window: Window) {
        // Without a transparent background, the dialog's default frame would show around the card.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
