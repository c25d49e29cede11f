/*
 * Shows a web page inside the login flow. The binding, the WebView and the URL are lazy values
 * built by their factories on first use. onCreate touches the binding first, then adds the WebView
 * to the frame, configures it and loads the URL. Back first steps through the page history, and
 * onDestroy takes the WebView down.
 */
package com.callaren.phonelogin.web

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.login.KeyboardHeightHelper
import app.login.LoginBinding
import app.login.ProgressController
import app.login.WebClientBindingFactory
import app.login.WebPageClient
import app.login.WebProgressChromeClient
import app.login.WebUrlProvider
import app.login.WebViewCreator

/**
 * The protocol pages of the login module: the page at the "url" extra under a toolbar with the
 * "title" extra and a back button, with a progress bar while it loads.
 */
class PhoneLoginWebClientActivity : AppCompatActivity() {

    companion object {
        /**
         * Intent extra keys that the opener sets.
         */
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }

    val binding: LoginBinding by lazy(WebClientBindingFactory(this))
    val webView: WebView by lazy(WebViewCreator(this))
    private val url by lazy(WebUrlProvider(this))
    var progressController: ProgressController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Created with this activity, before any content is loaded.
        KeyboardHeightHelper(this)

        binding.imageView.setOnClickListener { finish() }
        binding.textView.text = intent.getStringExtra(EXTRA_TITLE) ?: ""

        // Hidden until WebPageClient.onPageStarted shows it.
        binding.progressBar.visibility = View.INVISIBLE
        progressController = ProgressController(binding.progressBar)

        webView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.frameLayout.addView(webView)
        // Text zoom is fixed at 100, so the system font scale does not resize the page.
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            textZoom = 100
            cacheMode = WebSettings.LOAD_DEFAULT
            defaultTextEncodingName = "utf-8"
        }
        webView.webViewClient = WebPageClient(this)
        webView.webChromeClient = WebProgressChromeClient(this)
        // A missing URL is passed as an empty string.
        webView.loadUrl(url ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Steps back through the WebView's own history before closing the activity.
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        // The WebView is removed from its parent before destroy(), so it is no longer attached
        // when it is torn down.
        binding.frameLayout.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
