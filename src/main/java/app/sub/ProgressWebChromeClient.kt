/*
 * Connects a WebView to WebClientActivity: load progress is animated on the activity's progress
 * bar, skipped while that bar is null, and each received page title replaces messageText.
 */
package app.sub

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.base.subscribe.module.web.WebClientActivity

class ProgressWebChromeClient(private val activity: WebClientActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.mSlowlyProgressBar?.animateProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView, title: String) {
        super.onReceivedTitle(view, title)
        activity.viewBinder.messageText.text = title
    }
}
