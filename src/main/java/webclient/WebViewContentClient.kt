package webclient

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

/**
 * Answers the web view's requests for the reader runtime: the first entry of [pathHandlers] whose
 * key is a prefix of the request path serves it; other requests go to the network as usual.
 */
class WebViewContentClient(
    private val context: Context,
    private val pathHandlers: Map<String, (Context, String) -> WebResourceResponse?>
) : LoaderClient() {
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val url = request?.url ?: return null
        return responseFor(url) ?: super.shouldInterceptRequest(view, request)
    }

    private fun responseFor(url: Uri): WebResourceResponse? {
        val path = url.path ?: return null
        val handler = pathHandlers.entries.firstOrNull { path.startsWith(it.key) }?.value ?: return null
        return handler(context, path)
    }
}
