package webclient

import android.webkit.ValueCallback
import android.webkit.WebView

/** Runs [script] (which sets the page title) in [webView]; posted to the main thread by the caller. */
class SetTitleRunnable(
    private val webView: WebView,
    private val script: String,
    private val callback: ValueCallback<String>?
) : Runnable {
    override fun run() {
        webView.evaluateJavascript(script, callback)
    }
}
