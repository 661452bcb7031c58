package loader

import android.content.Context
import android.webkit.WebResourceResponse

/**
 * Serves the reader runtime's files (module scripts, style sheets) to the web view from the app's
 * assets: a request path under the runtime base maps to the asset of the same path.
 */
object ModuleLoader {
    /** One servable file: its asset path and MIME type. */
    class Entry(val assetPath: String, val mimeType: String) {
        fun open(context: Context): WebResourceResponse? = try {
            WebResourceResponse(mimeType, "utf-8", context.assets.open(assetPath))
        } catch (e: java.io.IOException) {
            null
        }
    }

    /** The entry for the request [path] (e.g. `/Runtime/WebView/node_modules/...`). */
    fun entryFor(path: String): Entry = Entry(path.trimStart('/'), mimeTypeOf(path))

    private fun mimeTypeOf(path: String): String = when (path.substringAfterLast('.', "").lowercase()) {
        "js", "mjs" -> "application/javascript"
        "css" -> "text/css"
        "html", "htm" -> "text/html"
        "json" -> "application/json"
        "svg" -> "image/svg+xml"
        "png" -> "image/png"
        "woff" -> "font/woff"
        "woff2" -> "font/woff2"
        else -> "application/octet-stream"
    }
}
