/*
 * Web chrome client that handles a page's requests to show or hide full-screen custom content such
 * as video. When the web view is not forced into full screen, showing adds the custom view to the
 * container, hides the web view and marks it full screen, and hiding reverses those steps. When
 * full screen is forced and a video layer is attached, both show and hide instead detach the video
 * layer from its current parent and request a redraw. A forced web view with no video layer
 * ignores both calls.
 */
package app.reader.views

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.VideoWebView
import app.article.VideoLayerListener

class FullScreenChromeClient(private val webView: VideoWebView, private val container: ViewGroup) : WebChromeClient() {
    /**
     * This is a lateinit property: it must be set by onShowCustomView before onHideCustomView
     * reads it in the non-forced branch, or the read throws.
     */
    lateinit var mCustomView: View

    override fun onHideCustomView() {
        if (!this.webView.mForceFullScreen) {
            // The parent check skips the removal when the view is no longer attached to the
            // container.
            if (this.mCustomView.parent != null) {
                this.container.removeView(this.mCustomView)
            }
            this.webView.mFullScreen = false
            this.webView.mWebView.visibility = View.VISIBLE
        } else if (this.webView.videoLayerAttached) {
            // The cast requires the cancel listener to be a VideoLayerListener.
            val videoLayer = (this.webView.mOnCancelListener as VideoLayerListener).videoLayer
            val parent = videoLayer.videoView.parent as ViewGroup
            videoLayer.detach(parent)
            parent.postInvalidate()
        }
    }

    override fun onShowCustomView(view: View, customViewCallback: WebChromeClient.CustomViewCallback) {
        if (!this.webView.mForceFullScreen) {
            this.mCustomView = view
            this.webView.mWebView.visibility = View.GONE
            this.webView.mFullScreen = true
            // -1 is MATCH_PARENT, so the custom view fills the container over the hidden web page.
            view.layoutParams = CoordinatorLayout.LayoutParams(-1, -1)
            view.setBackgroundResource(R.color.black)
            this.container.addView(view)
        } else if (this.webView.videoLayerAttached) {
            val videoLayer = (this.webView.mOnCancelListener as VideoLayerListener).videoLayer
            val parent = videoLayer.videoView.parent as ViewGroup
            videoLayer.detach(parent)
            parent.postInvalidate()
        }
    }

}
