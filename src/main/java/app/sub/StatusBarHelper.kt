package app.sub

import android.graphics.Color
import android.view.View
import android.view.Window

/**
 * Status bar set-up of the subscription pages.
 */
object StatusBarHelper {
    /**
     * With fits false the content draws under a transparent status bar.
     */
    @JvmStatic
    fun setFitsSystemWindows(window: Window, fits: Boolean) {
        val content = window.decorView.findViewById<View>(android.R.id.content)
        // Skipped when there is no content view.
        content?.fitsSystemWindows = fits
        if (!fits) {
            window.statusBarColor = Color.TRANSPARENT
            // Adds to the existing flags, keeping any that were set earlier.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    /**
     * Transparent status bar over the content, with dark icons when lightBar is true.
     */
    @JvmStatic
    fun configure(window: Window, lightBar: Boolean) {
        // Runs first, so its layout flags are in place before the light-bar bit is set or cleared.
        setFitsSystemWindows(window, false)
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (lightBar) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light-bar bit, giving light icons, and keeps the other flags.
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
