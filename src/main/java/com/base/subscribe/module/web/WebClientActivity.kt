/*
 * Shows one web page in a WebView that fills a container under a toolbar with a close icon and a
 * title text. launch passes the url and title as extras. onCreate then sets up the window, reads
 * those extras (a missing one becomes an empty string), and prepares the toolbar, progress bar and
 * WebView in that order. The WebView needs the progress controller to exist before page starts
 * call show(). The toolbar first shows the passed title, which each finished page's own title
 * replaces; onDestroy blanks and destroys the WebView and empties the controller's animator lists.
 */
package com.base.subscribe.module.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import app.sub.DialogWindowUtils
import app.sub.KeyboardHeightAdjuster
import app.sub.ProgressController
import app.sub.ProgressLoadingBinding
import app.sub.ProgressWebChromeClient

import com.base.subscribe.SubInitManager

class WebClientActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"

        /**
         * Opens [url] with [title] in the toolbar; from a context that is no Activity the page
         * starts in a new task.
         */
        @JvmStatic
        fun launch(context: Context, url: String, title: String) {
            val intent = Intent(context, WebClientActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title)
            // Starting an activity from a context that is no Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Built in initWebView and null until then, so every use goes through a safe call.
     */
    var mWebView: WebView? = null

    lateinit var viewBinder: ProgressLoadingBinding

    var mSlowlyProgressBar: ProgressController? = null

    /**
     * Filled from EXTRA_URL in onCreate and loaded once by initWebView.
     */
    var url: String = ""

    // Activity already has a final getTitle(), so only the setter keeps the "title" name
    @set:JvmName("setTitle")
    var pageTitle: String = ""

    private fun initProgress() {
        // The bar starts hidden and ProgressController takes it over; the page client calls show()
        // on each page start.
        viewBinder.progressBar.visibility = View.INVISIBLE
        mSlowlyProgressBar = ProgressController(viewBinder.progressBar)
    }

    private fun initWebView() {
        mWebView = WebView(this)
        // MATCH_PARENT on both sides makes the WebView fill containerLayout.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mWebView?.layoutParams = params
        viewBinder.containerLayout.addView(mWebView)

        // Settings are applied before the first loadUrl, so the first page already runs with
        // JavaScript and DOM storage enabled.
        setWebConfig()

        mWebView?.loadUrl(url)

        mWebView?.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // WebView.title can be null, and then the toolbar keeps its current text, which at
                // first is the title passed to launch.
                view.title?.let {
                    viewBinder.messageText.text = it
                }
            }

            override fun onPageStarted(view: WebView, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, s, bitmap)
                mSlowlyProgressBar?.show()
            }

            // Each navigation the page asks for is loaded into this same WebView, and returning
            // true marks it handled, so links stay inside this activity.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.url.toString())
                } else {
                    @Suppress("DEPRECATION")
                    view.loadUrl(request.toString())
                }
                return true
            }
        }
        mWebView?.webChromeClient = ProgressWebChromeClient(this)
        // This switch is process-wide and affects every WebView in the app; it is on only when
        // SubInitManager.isDeBug is true.
        WebView.setWebContentsDebuggingEnabled(
            SubInitManager.isDeBug
        )
    }

    private fun setWebConfig() {
        mWebView?.let {
            val webSetting = it.settings
            webSetting.javaScriptEnabled = true
            webSetting.javaScriptCanOpenWindowsAutomatically = true
            // Wide viewport together with overview mode lets the page use its viewport meta width
            // and start zoomed out to fit the screen.
            webSetting.useWideViewPort = true
            webSetting.loadWithOverviewMode = true
            // Fixes text at 100 percent, so the system font scale does not enlarge page text.
            webSetting.textZoom = 100
            webSetting.setSupportZoom(true)
            webSetting.builtInZoomControls = false
            webSetting.displayZoomControls = false
            webSetting.cacheMode = WebSettings.LOAD_DEFAULT
            webSetting.domStorageEnabled = true
            webSetting.databaseEnabled = true
            webSetting.allowFileAccess = true
            webSetting.savePassword = false
            webSetting.loadsImagesAutomatically = true
            webSetting.defaultTextEncodingName = "utf-8"
        }
    }

    fun initToolbar(){
        viewBinder.iconImage.setOnClickListener {
            finish()
        }
        viewBinder.messageText.text = pageTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DialogWindowUtils.setupWindow(window!!)

        // viewBinder is lateinit, so it has to be assigned here before initToolbar, initProgress
        // or initWebView read it.
        viewBinder = ProgressLoadingBinding.inflate(layoutInflater)
        setContentView(viewBinder.root)

        KeyboardHeightAdjuster(this)

        url = intent.getStringExtra(EXTRA_URL)?:""
        pageTitle = intent.getStringExtra(EXTRA_TITLE)?:""
        // Runs after both extras are read, because it copies pageTitle into the toolbar.
        initToolbar()

        initProgress()
        initWebView()
    }

    override fun onDestroy() {
        super.onDestroy()

        // The shown page is replaced with an empty document before history is cleared and the view
        // is destroyed.
        mWebView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mWebView?.clearHistory()
        mWebView?.destroy()

        // Takes the destroyed WebView out of the view tree.
        viewBinder.containerLayout.removeAllViews()

        //页面销毁时清空进度条保存的动画列表
        mSlowlyProgressBar?.apply {
            // Each list is cleared and then set to null; a list that is already null is skipped.
            animators?.apply {
                clear()
                animators = null
            }
            pendingAnimators?.apply {
                clear()
                pendingAnimators = null
            }

        }
    }
}
