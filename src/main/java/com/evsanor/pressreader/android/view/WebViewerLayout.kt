package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * Shows a web page, inline HTML or an HTML resource of the app, and tells its listener when a
 * page starts loading, how far it has got and what its title is.
 */
open class WebViewerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onLoadStarted()
        fun onProgressChanged(value: Int)
        fun onTitleReceived(title: String)
    }

    val webView: WebView = WebView(context)

    private var listener: Listener? = null

    /** The address of the page shown, or null for inline content. */
    val url: String?
        get() = webView.url

    init {
        @SuppressLint("SetJavaScriptEnabled")
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                listener?.onLoadStarted()
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                listener?.onProgressChanged(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (title != null) listener?.onTitleReceived(title)
            }
        }
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun loadExternalResource(url: String) {
        webView.loadUrl(url)
    }

    fun loadContent(html: String) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    /** Shows the HTML held in the app's raw resource [resourceId]. */
    fun loadInternalResource(resourceId: Int) {
        if (resourceId == 0) return
        val html = resources.openRawResource(resourceId).bufferedReader(Charsets.UTF_8).use { it.readText() }
        loadContent(html)
    }
}
