package com.evsanor.pressreader.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.analytics.AnalyticsTracker
import app.analytics3.PageRenderer
import app.article.VideoLayerListener
import app.di4.PressReaderApp
import app.reader.views.FullScreenChromeClient
import app.reader.views.VideoWebViewClient

/**
 * A media player for web-hosted video: plays the video page in a [WebView] laid over the page.
 * The page's own full-screen requests are shown in [container].
 */
@SuppressLint("ViewConstructor", "SetJavaScriptEnabled")
class VideoWebView(
    context: Context,
    forceFullScreen: Boolean,
    listener: BaseVideoView.OnCancelListener,
    val pageRenderer: PageRenderer,
    container: ViewGroup
) : BaseVideoView(context) {

    val analyticsService: AnalyticsTracker = PressReaderApp.getInstance().analyticsManager

    val mWebView: WebView = WebView(context)

    /** The player is shown over its page through a video layer, which detaches it on close. */
    val videoLayerAttached: Boolean
        get() = attached && (mOnCancelListener as Any?) is VideoLayerListener

    init {
        mForceFullScreen = forceFullScreen
        mOnCancelListener = listener
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.mediaPlaybackRequiresUserGesture = false
        mWebView.webViewClient = VideoWebViewClient(this, container)
        mWebView.webChromeClient = FullScreenChromeClient(this, container)
        // Hidden until the video page has loaded; VideoLayoutRunnable shows it.
        mWebView.visibility = View.INVISIBLE
        addView(mWebView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override val isFullScreenMode: Boolean
        get() = mForceFullScreen || mFullScreen

    override fun onViewRectChanged(viewRect: RectF) {
    }

    override fun startPlayback(videoUrl: String) {
        mWebView.loadUrl(videoUrl)
        started = true
        attached = true
    }

    override fun stopVideo(parentView: ViewGroup) {
        mWebView.stopLoading()
        mWebView.loadUrl("about:blank")
    }
}
