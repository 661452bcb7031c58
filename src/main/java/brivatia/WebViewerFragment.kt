/*
 * Shows a web page, inline HTML content or a bundled resource in a WebViewerLayout, chosen from
 * the fragment arguments. A progress bar tracks loading, and the page title becomes the activity
 * title. When HANDLE_AUTH is set, links on the app's own scheme and deep-link host start a sign-in
 * through the named provider: the outcome arrives through WebAuthCallback, and activity results
 * are routed to the library manager. Otherwise, links pass through handleAdditionalParams and each
 * page start calls updateNavigationButtonsState, both hooks for subclasses. The menu can open the
 * current URL in an external app.
 */
package brivatia

import brivatia.BaseFragment2 as BaseFragment
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import app.auth.oauth.SignInOption
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.view.WebViewerLayout
import services.ServiceProvider
import lt.CompositeDisposable
import xz.Timber

open class WebViewerFragment : BaseFragment {

    constructor() : this(null)

    constructor(inArguments: Bundle?) : super(inArguments) {}

    /**
     * Read from the arguments in onCreateView. It selects the WebViewClient there and gates
     * forwarding in onActivityResult.
     */
    private var handleAuth: Boolean = false

    private val subscriptions = CompositeDisposable()

    var webViewerLayout: WebViewerLayout? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        activity?.menuInflater?.inflate(R.menu.pr_web_viewer, menu)

        val item = menu.findItem(R.id.menu_open_external)
        // The external-open item is hidden when no URL argument was given, for example when
        // showing inline content or a resource.
        item.isVisible = !TextUtils.isEmpty(args.getString(EXTRA_URL))

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val view = layoutInflater.inflate(getLayoutResId(), viewGroup, false)

        val progress = view.findViewById<ProgressBar>(R.id.progress)
        webViewerLayout = view.findViewById(R.id.webview)

        webViewerLayout?.setListener(object : WebViewerLayout.Listener {

            override fun onLoadStarted() {
                progress.visibility = View.VISIBLE
                progress.isIndeterminate = true
            }

            override fun onProgressChanged(value: Int) {
                // The first progress value turns the indeterminate spinner into a determinate bar,
                // and at 100 the bar hides.
                if (progress.isIndeterminate) {
                    progress.isIndeterminate = false
                }
                progress.progress = value

                if (value == 100) {
                    progress.visibility = View.GONE
                }
            }

            // A received title also hides the progress bar, even before progress reaches 100.
            override fun onTitleReceived(title: String) {
                activityAsBase?.title = title
                progress.visibility = View.GONE
            }
        })


        val url = args.getString(EXTRA_URL)
        Timber.tag("DEBUGDEBUG")
        Timber.d("Opening URL: $url")
        val webContent = args.getString(EXTRA_WEB_CONTENT)

        handleAuth = args.getBoolean(EXTRA_HANDLE_AUTH, false)

        val titleResId = args.getInt(EXTRA_TITLE_ID)
        // 0 means no title resource was passed. The app name is supplied as the title string's
        // format argument.
        if (0 != titleResId) {
            activityAsBase?.let { activity ->
                val title = activity.getString(titleResId, activity.getString(R.string.app_name))
                activity.title = title
            }
        }

        when {
            // A URL takes precedence over inline content, and inline content over the resource id.
            // With neither, a missing resource id reads as 0.
            !url.isNullOrEmpty() -> webViewerLayout?.loadExternalResource(url)
            !webContent.isNullOrEmpty() -> webViewerLayout?.loadContent(webContent)
            else -> webViewerLayout?.loadInternalResource(args.getInt(EXTRA_RESOURCE_ID))
        }


        // Enabling home-as-up delivers the home item to onOptionsItemSelected as
        // android.R.id.home, which finishes the fragment.
        activityAsBase?.w()?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        if (handleAuth) {
            webViewerLayout?.webView?.webViewClient = object : WebViewClient() {

                // The subclass hook is checked first. A URL on the app's scheme and deep-link host
                // with a non-empty provider parameter is then consumed, whether or not a provider
                // or service is found. Example: with matching scheme and host and provider=foo,
                // the method returns true even if no manageAccount provider is named foo.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val uri = Uri.parse(url)

                    if (handleAdditionalParams(uri))
                        return true

                    if (PressReaderApp.getInstance().appContext.getString(R.string.deeplink_host) == uri.host && PressReaderApp.getInstance().appContext.getString(R.string.scheme) == uri.scheme) {
                        val providerName = uri.getQueryParameter("provider")

                        if (!providerName.isNullOrEmpty()) {
                            val auth = PressReaderApp.getInstance()
                                    .libraryManager
                                    .providersFor("manageAccount")[providerName] as SignInOption?

                            if (auth != null) {
                                val service = ServiceProvider.getService()
                                if (service != null) {
                                    val winId = auth.id

                                    // Passes whether the service is still unauthenticated. The
                                    // callback is given the provider's id and this fragment.
                                    val task = auth.createTask(requireActivity(), service,
                                            !service.isAuthenticated, null,
                                            WebAuthCallback(service, this@WebViewerFragment, winId))
                                    // A task is added to the subscription container only when one
                                    // was created.
                                    task?.let {
                                        subscription.add(it)
                                    }
                                }
                            }

                            return true
                        }
                    }

                    // Any other URL loads normally in the WebView.
                    return false
                }
            }
        } else {
            webViewerLayout?.webView?.webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    updateNavigationButtonsState()
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    val uri = Uri.parse(url)
                    return handleAdditionalParams(uri)
                }
            }
        }

        return view
    }

    override fun onDestroyView() {
        // Releases whatever was added to subscriptions before the view goes away.
        subscriptions.dispose()

        super.onDestroyView()
    }

    /**
     * Hook for subclasses: returning true consumes the link, so the WebView does not load it. The
     * default consumes nothing.
     */
    open fun handleAdditionalParams(uri: Uri): Boolean {
        return false
    }

    @LayoutRes
    open fun getLayoutResId(): Int {
        return R.layout.pr_web_viewer
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only in auth mode are results also passed to the library manager.
        if (handleAuth) {
            PressReaderApp.getInstance().libraryManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        // Uses the layout's current URL rather than the argument URL, so pages navigated to inside
        // the view are opened. If no activity can handle it, the error is logged and the item
        // still counts as handled. An empty URL falls through to the base implementation.
        if (item.itemId == R.id.menu_open_external) {
            val url = webViewerLayout?.url
            if (!TextUtils.isEmpty(url)) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(webViewerLayout?.url)
                    startActivity(intent)
                } catch (error: ActivityNotFoundException) {
                    Timber.e(error)
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Empty hook, called at each page start when auth handling is off.
     */
    open fun updateNavigationButtonsState() {

    }

    companion object {
        const val EXTRA_URL = "WEB_URL"
        const val EXTRA_RESOURCE_ID = "WEB_RESOURCE_ID"
        const val EXTRA_WEB_CONTENT = "WEB_CONTENT"
        const val EXTRA_TITLE_ID = "WEB_TITLE_ID"
        const val EXTRA_HANDLE_AUTH = "HANDLE_AUTH"
    }
}
