package webclient

import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.concurrent.CopyOnWriteArrayList

/** A web view client that announces each finished page load through [pageLoaded]. */
open class LoaderClient : WebViewClient() {
    /** Listeners called after a page has finished loading. */
    class Event {
        val listeners: MutableList<() -> Unit> = CopyOnWriteArrayList()

        fun fire() {
            listeners.forEach { it() }
        }
    }

    val pageLoaded = Event()

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageLoaded.fire()
    }
}
