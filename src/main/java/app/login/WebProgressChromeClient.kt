/*
 * Forwards each page-load progress value (0 to 100 for WebChromeClient) to the activity's
 * progressController and skips it when the controller is null. Received titles are only passed to
 * super.
 */
package app.login

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

internal class WebProgressChromeClient(private val activity: PhoneLoginWebClientActivity) :
    WebChromeClient() {

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        activity.progressController?.updateProgress(newProgress)
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
    }
}
