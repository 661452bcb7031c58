package webclient

import android.webkit.WebView

/**
 * Asks the page's module loader (set up by [WebViewTemplate]) to start the modules named in
 * [moduleKeysJson], a JSON array of module keys, and calls [callback] once it has run them.
 * Must be called on the main thread.
 */
fun loadModules(webView: WebView, moduleKeysJson: String, callback: () -> Unit) {
    webView.evaluateJavascript("window.JalbeTix_loadModules($moduleKeysJson);") { callback() }
}
