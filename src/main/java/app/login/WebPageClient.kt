/*
 * WebView client that calls show on the activity's progressController when a page starts loading.
 * It loads every navigation request in the same WebView instead of handing it elsewhere.
 * onPageFinished adds nothing beyond the superclass.
 */
package app.login

import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

internal class WebPageClient(private val activity: PhoneLoginWebClientActivity) :
    WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.progressController?.show()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // 避免web内部的超链无法跳转
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 只有API21以上才会有这个
            view?.loadUrl(request?.url.toString())
        } else {
            view?.loadUrl(request?.toString() ?: "")
        }
        // Returning true marks the URL as handled, because loadUrl has already been called on this
        // view.
        return true
    }
}
