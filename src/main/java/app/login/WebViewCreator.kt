/*
 * Factory function object that creates a new WebView on every call, using the given
 * PhoneLoginWebClientActivity as its context.
 */
package app.login

import android.webkit.WebView
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class WebViewCreator(private val activity: PhoneLoginWebClientActivity) : () -> WebView {
    override fun invoke(): WebView {
        return WebView(this.activity)
    }
}
