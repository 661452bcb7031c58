package app.reader.views

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.article.Adget
import com.evsanor.pressreader.android.view.VideoWebView

/**
 * [WebViewClient] for a [VideoWebView] that reports the first start of the video
 * once the page has loaded.
 */
class VideoWebViewClient(private val webView: VideoWebView, private val container: ViewGroup) :
    WebViewClient() {

    override fun onPageFinished(webView: WebView, url: String) {
        this.webView.mWebView.post(VideoLayoutRunnable(this.webView, container))

        this.webView.analyticsService.trackMediaAction(
            Adget.MediaType.video,
            "firstStart",
            this.webView.pageRenderer.provider,
            this.webView.pageRenderer.category,
            this.webView.pageRenderer
                .label
        )
    }
}
