package com.evsanor.pressreader.android.oem.fragment.kym

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ads.AdvertisementViewBuilder
import app.di4.PressReaderApp
import app.reader.views.WebPage
import nn.Response

/**
 * Web view for the configured web content pages and the links opened from them.
 */
class KyMWebViewerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    lateinit var advertisementFramework: AdvertisementViewBuilder

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
    }

    fun loadExternalResource(url: String) {
        loadUrl(url)
    }

    /**
     * Loads [page] from the web content address; nothing is loaded when no web link extender is
     * set up.
     */
    fun loadPageContent(page: WebPage) {
        val extender = PressReaderApp.getInstance().webLinkExtender as? KymWebLinkExtender ?: return
        loadUrl(extender.webContentUrl(page.pageName, null, width.takeIf { it > 0 }))
    }

    /**
     * A web link opened in keep mode stays in this view; anything else is left to the caller (null).
     */
    fun handleUriParams(viewMode: KymWebViewerFragment.ViewMode?, uri: Uri, inViewer: Boolean): Boolean? {
        val scheme = uri.scheme ?: return null
        if (scheme != "http" && scheme != "https") {
            return null
        }
        if (inViewer && viewMode == KymWebViewerFragment.ViewMode.KEEP) {
            loadUrl(uri.toString())
            return true
        }
        return null
    }

    companion object {
        @JvmStatic
        fun forwardEvent(function: (Any) -> Unit, t: Any) {
            function(t)
        }

        @JvmStatic
        fun forwardResult(function: (Any) -> Unit, t: Any) {
            function(t)
        }

        @JvmStatic
        fun onCast(function: Function1<Any?, Any?>, p0: Any?): Response<*> =
            function.invoke(p0) as Response<*>

        @JvmStatic
        fun onSwitch(function: Function1<Any?, Any?>, p0: Any?): Any? =
            function.invoke(p0)
    }
}
