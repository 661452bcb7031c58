package jsbridge

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import kotlinx.coroutines.CompletableDeferred
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * The Kotlin end of the relay to the page loaded in [webView]. Requests go to the page through
 * `JalbeTix_Core_WebviewRelay_exports.receive(json)` (set up by the page template); the page answers
 * through the JavaScript interface registered here as `JalbeTix_Core_WebviewRelay_imports`:
 * [resolve] / [reject] finish a pending request, [event] delivers the arguments of a listened-to callback.
 */
class RelayBridge(val webView: WebView) {
    private val nextId = AtomicInteger(1)
    private val pending = ConcurrentHashMap<Int, CompletableDeferred<JSONObject>>()
    private val listeners = ConcurrentHashMap<Int, (JSONObject) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        webView.addJavascriptInterface(this, INTERFACE_NAME)
    }

    /** Sends [message] to the page and suspends until the page answers with a wire value. */
    suspend fun request(message: JSONObject): JSONObject {
        val id = nextId.getAndIncrement()
        val answer = CompletableDeferred<JSONObject>()
        pending[id] = answer
        message.put("id", id)
        val script = "window.JalbeTix_Core_WebviewRelay_exports.receive(${JSONObject.quote(message.toString())});"
        mainHandler.post { webView.evaluateJavascript(script, null) }
        try {
            return answer.await()
        } finally {
            pending.remove(id)
        }
    }

    /** Registers [listener] for page events and returns the id the page uses to reach it. */
    fun addListener(listener: (JSONObject) -> Unit): Int {
        val id = nextId.getAndIncrement()
        listeners[id] = listener
        return id
    }

    @JavascriptInterface
    fun resolve(id: Int, wireValueJson: String) {
        pending[id]?.complete(JSONObject(wireValueJson))
    }

    @JavascriptInterface
    fun reject(id: Int, message: String?) {
        pending[id]?.completeExceptionally(Exception(message))
    }

    @JavascriptInterface
    fun event(listenerId: Int, argumentsJson: String) {
        val listener = listeners[listenerId] ?: return
        val arguments = JSONObject(argumentsJson)
        mainHandler.post { listener(arguments) }
    }

    companion object {
        const val INTERFACE_NAME = "JalbeTix_Core_WebviewRelay_imports"
    }
}
