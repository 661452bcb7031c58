/*
 * A JavaScript-enabled WebView that loads a template page with one script tag per module. Once the
 * page reports it has loaded, it sets the document title and calls loadModules with the module
 * keys on the main thread. A shared registry caches asset entries for paths under
 * /Runtime/WebView/, the same path as the page's base URL. Text selection always uses
 * SelectionActionMode.
 */
package io.jalbetix.androidsdk.webview

import android.content.Context
import android.os.Handler
import android.view.ActionMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import loader.ModuleLoader
import modules.Module
import webclient.LoaderClient
import webclient.SelectionActionMode
import webclient.SetTitleRunnable
import webclient.WebViewTemplate
import webclient.loadModules

class WebView(context: Context, webViewClient: LoaderClient) : android.webkit.WebView(context) {
    companion object {
        /**
         * Maps a group name to a cache of path-to-entry mappings; it is shared by all instances
         * and guarded by its own lock.
         */
        val moduleRegistry = HashMap<String, HashMap<String, ModuleLoader.Entry>>()

        /** Serves the reader runtime's files from the app's assets, caching entries in [moduleRegistry]. */
        val pathHandlers: Map<String, (Context, String) -> android.webkit.WebResourceResponse?> = mapOf(
            "/Runtime/WebView/" to { context: Context, path: String ->
                synchronized(moduleRegistry) {
                    // Each path gets an entry created once and then reused; opening the entry
                    // happens outside the lock.
                    moduleRegistry.getOrPut("Runtime") { HashMap() }.getOrPut(path) { ModuleLoader.entryFor(path) }
                }.open(context)
            }
        )
    }

    private val loaderClient: LoaderClient

    /**
     * Written as the document title once the page has loaded.
     */
    internal var label: String? = WebView::class.simpleName
    internal var tapGestureListener: ((Float, Float) -> Unit)? = null
    internal var pinchGestureListener: ((String, Double) -> Unit)? = null

    init {
        // Device density
        val density = resources.displayMetrics.density

        // Enable Java Script in webview
        settings.javaScriptEnabled = true

        this.loaderClient = webViewClient;
        // The client is kept for its pageLoaded listeners and is also installed as the real web
        // view client.
        super.setWebViewClient(webViewClient)
        setTitle(WebView::class.simpleName)
    }

    /**
     * For example, modules with keys a and b give arrayToLoad ["a","b"], while an empty list gives
     * [] and no script tags.
     */
    public fun loadWithModules(
        modules: List<Module>,
        callback: () -> Unit
    ) {

        val allRelevantModules = modules;

        val allScriptTags = allRelevantModules.map { "<script src=\"${Module.urlFor(it)}\"></script>" }

        // JSON array of the module keys
        val arrayToLoad = "[" + allRelevantModules.joinToString(",", transform = ModuleKeyFormatter) + ']'

        // runs once the page has loaded, then unregisters itself
        fun onLoadedListener() {
            setTitle(label)
            GlobalScope.launch(Dispatchers.Main) {
                loadModules(this@WebView, arrayToLoad, callback)
            }
            loaderClient.pageLoaded.listeners.remove(::onLoadedListener)
        }

        loaderClient.pageLoaded.listeners.add(::onLoadedListener)
        clearCache(true)
        clearHistory()

        // load the web view template page with the modules included
        this.loadDataWithBaseURL(
            "https://loader.sdk.example/Runtime/WebView/",
            WebViewTemplate.prefix + "\n" + allScriptTags.joinToString("\n") + "\n" + WebViewTemplate.suffix,
            "text/html",
            "utf8",
            null
        )
    }

    fun setPinchGestureListener(listener: (String, Double) -> Unit) {
        pinchGestureListener = listener
    }

    fun setTapGestureListener(listener: (Float, Float) -> Unit) {
        tapGestureListener = listener
    }

    fun setTitle(title: String?) {
        // A null title is written into the script as the text null.
        val script = "document.title=\"${title}\""
        // Posting to the main looper lets setTitle be called from any thread.
        val handler = Handler(getContext().mainLooper)
        val runnable = SetTitleRunnable(this, script, null)
        handler.post(runnable)
    }

    /**
     * The caller's callback is ignored, so selection menus always come from SelectionActionMode.
     */
    override fun startActionMode(callback: ActionMode.Callback?): ActionMode {
        return super.startActionMode( SelectionActionMode() )
    }

    override fun startActionMode(callback: ActionMode.Callback?, type: Int): ActionMode {
        return super.startActionMode(SelectionActionMode(), type)
    }
}
