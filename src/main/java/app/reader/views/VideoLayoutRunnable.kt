package app.reader.views

import android.view.View
import android.view.ViewGroup
import com.evsanor.pressreader.android.view.VideoWebView

/**
 * Runs once the video page has loaded: shows the player's web view and, when full screen is
 * forced, sizes the player to the whole [container].
 */
class VideoLayoutRunnable(private val webView: VideoWebView, private val container: ViewGroup) : Runnable {
    override fun run() {
        if (webView.mForceFullScreen) {
            val params = webView.layoutParams
            if (params != null) {
                params.width = container.width
                params.height = container.height
                webView.layoutParams = params
            }
            webView.mFullScreen = true
        }
        webView.mWebView.visibility = View.VISIBLE
    }
}
