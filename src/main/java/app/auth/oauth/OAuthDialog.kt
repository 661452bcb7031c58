/*
 * Shows a web sign-in page inside a dialog and turns the page's special app: urls into calls on
 * Listener. The constructor appends a returnUrl of app:auth_finish. onCreate sets up the WebView
 * with OAuthWebViewClient and the nativeAppBridge script object, then loads the url. While a page
 * loads, a progress dialog shows over the hidden dialog window, which becomes visible once a load
 * finishes. A load error, app:close-webview or app:auth_finish makes the client report to the
 * listener and dismiss; dismiss blanks the page and removes the cookies.
 */
package app.auth.oauth

import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.ClosingRunnable
import app.core.NetworkUtils
import app.device.DeviceUtils
import app.di4.BaseApp
import app.di4.ComponentHolder
import app.reader.toolbar.ActionClickListener
import app.reader.toolbar.DelayedActionRunnable
import app.text.NumberUtils
import app.web.UrlParser
import com.guardian.editions.R
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import java.net.URLEncoder
import javax.inject.Inject

/**
 * The listener receives the outcome. The url is the starting page before the returnUrl is added.
 */
class OAuthDialog(
    context: Context,
    url: String,
    @JvmField internal val listener: Listener
) : Dialog(
    context,
    R.style.Theme_Pressreader_Light_Dialog_NoActionBar
) {

    private lateinit var webView: WebView
    private lateinit var progressDialog: ProgressDialog
    /**
     * Holds the starting url, replaced in init by the form that carries returnUrl; onCreate loads
     * it.
     */
    private var url: String = url
    /**
     * Cleared by dismiss so that the about:blank load it starts neither shows the progress dialog
     * again nor resizes the window.
     */
    private var showProgress = true
    /**
     * Set to true just before dismiss when the page reaches app:close-webview or app:auth_finish.
     * It stays false after a back press or a load error.
     */
    @JvmField internal var finished = false
    /**
     * Run from shouldOverrideUrlLoading whenever a loading url contains triggerUrl; nothing
     * happens unless both are set.
     */
    var onTriggerUrl: Runnable? = null
    var triggerUrl: String? = null
    /**
     * Bound to the looper of the thread that builds the dialog. NativeBridge posts to it because
     * JavascriptInterface calls arrive on a WebView background thread.
     */
    private val handler = Handler()
    private val urlFilter = UrlFilter()
    private val webViewClient = OAuthWebViewClient()

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler
    init {
        // Skipped when the url already names app:auth_finish, so the returnUrl is never added
        // twice. For example, a url without '?' gets '?returnUrl=app%3Aauth_finish', and one that
        // already has a query gets '&returnUrl=app%3Aauth_finish'.
        if (!url.contains("app:auth_finish")) {
            this.url = StringBuilder(url)
                .append(if (url.contains("?")) "&" else "?")
                .append("returnUrl=").append(URLEncoder.encode("app:auth_finish")).toString()
        }
        BaseApp.getInstance()
        // Fills deepLinkHandler.
        ComponentHolder.component.inject(this)
    }

    override fun dismiss() {
        // Cleared first so the about:blank load below neither shows the progress dialog nor
        // touches the window.
        showProgress = false
        webView.stopLoading()
        webView.loadUrl("about:blank")
        try {
            // Removes every WebView cookie of the app, not only those of this sign-in, so the next
            // dialog starts without the old session.
            CookieManager.getInstance().removeAllCookie()
        } catch (e: Exception) {
            xz.a_2.a(e)
        }
        super.dismiss()
    }

    override fun onBackPressed() {
        try {
            // Back steps through the web history first. It closes the dialog only at the first
            // page, or when the WebView throws.
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            xz.a_2.a(e)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        progressDialog = BaseApp.getInstance().notificationsManager.createProgressDialog(
            context, context.getString(R.string.dlg_processing), false, CancelListener(this)
        )
        // The window stays hidden and transparent until OAuthWebViewClient.onPageFinished shows
        // it, so only the progress dialog is seen during the first load.
        window?.decorView?.visibility = View.GONE
        window?.setBackgroundDrawableResource(R.color.transparent)
        val view = LayoutInflater.from(context).inflate(R.layout.pr_oauth_dialog, null)
        view.findViewById<View>(R.id.dialog_close).setOnClickListener(
            ActionClickListener(
                this,
                2
            )
        )
        webView = view.findViewById(R.id.web_view)
        webView.isVerticalScrollBarEnabled = false
        webView.isHorizontalScrollBarEnabled = false
        webView.webViewClient = webViewClient
        webView.webChromeClient = WebAuthChromeClient(this)
        // JavaScript must be on for page scripts to reach the nativeAppBridge object added below.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(NativeBridge(), "nativeAppBridge")
        webView.loadUrl(url)
        // Added after loading starts, at full width, with the height wrapping the content.
        addContentView(
            view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun onStop() {
        // Keeps the progress dialog from outliving this dialog once it stops.
        progressDialog.dismiss()
        super.onStop()
    }

    /**
     * Within this class, only onSuccess and onError are called.
     */
    interface Listener {
        fun onSuccess(data: Bundle?)
        fun onError(error: String?)
        fun onCancel()
        fun onDismissed()
    }

    inner class OAuthWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            xz.a_2.a.n("PDAuthorization")
            xz.a_2.a.a("onPageFinished: $url")
            // Acts only when a load showed the progress dialog: it dismisses the progress dialog
            // and reveals the window. On phones the window is also stretched to fill the screen
            // both ways, while tablets keep the theme's size.
            if (progressDialog.isShowing && showProgress) {
                progressDialog.dismiss()
                window?.decorView?.visibility = View.VISIBLE
                if (!DeviceUtils.isTablet()) {
                    val layoutParams = WindowManager.LayoutParams()
                    val window = window
                    if (window != null) {
                        layoutParams.copyFrom(window.attributes)
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                        window.attributes = layoutParams
                    }
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            xz.a_2.a.n("PDAuthorization")
            xz.a_2.a.a("onPageStarted: $url")
            super.onPageStarted(view, url, favicon)
            if (showProgress) {
                progressDialog.show()
            }
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            xz.a_2.a.n("PDAuthorization")
            xz.a_2.a.a("onReceivedError: $failingUrl")
            super.onReceivedError(view, errorCode, description, failingUrl)
            var errorText = description
            // Because && binds tighter than ||, the text becomes the connection error when the
            // device is offline, or when the description contains INTERNET_DISCONNECTED in any
            // letter case. Otherwise the WebView's own description is passed on, and it may be
            // null.
            if (!NetworkUtils.isConnected() || !TextUtils.isEmpty(errorText)
                && errorText!!.lowercase().contains(
                    "INTERNET_DISCONNECTED".lowercase()
                )
            ) {
                errorText = BaseApp.getInstance().appContext
                    .getString(R.string.error_connection)
            }
            listener.onError(errorText)
            // Every reported load error ends the sign-in.
            dismiss()
        }

        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            xz.a_2.a.n("PDAuthorization")
            xz.a_2.a.a("shouldOverrideUrlLoading: $url")

            // On tablets this sign-in host gets a fixed web view height
            if (url.contains("sts.campus.example") && DeviceUtils.isTablet()) {
                val layoutParams = webView.layoutParams
                // Converts 500 dp to pixels. Multiplying before the integer division keeps
                // precision: densityDpi 320 gives 500 * 320 / 160 = 1000 px.
                layoutParams.height = 500 * webView.context.resources.displayMetrics.densityDpi / 160
                webView.requestLayout()
            }

            // The trigger runs for every matching url, before the app: checks, and does not stop
            // the load.
            triggerUrl?.also {
                if (onTriggerUrl != null && url.contains(it)) {
                    onTriggerUrl!!.run()
                }
            }

            // Returning true keeps the WebView from loading these app: urls. app:close-webview is
            // checked first and reports success with no data.
            if (url.contains("app:close-webview")) {
                finished = true
                listener.onSuccess(null)
                dismiss()
                return true
            } else if (url.contains("app:auth_finish")) {
                val map = UrlParser.parse(url)
                // An error_code wins over the other parameters, which are then dropped.
                if (map.containsKey("error_code")) {
                    // Codes other than 1, 2, 4, 5, 6 and 500 get the unexpected-error text; 500 is
                    // also the fallback handed to the parser.
                    val errorCode = NumberUtils.parseIntOrDefault(500,
                        map["error_code"] as String?)
                    when (errorCode) {
                        6 -> listener.onError(
                            BaseApp.getInstance().appContext.getString(
                                R.string.error_linked_to_another_account
                            )
                        )

                        1 -> listener.onError(
                            BaseApp.getInstance().appContext.getString(
                                R.string.error_access_token_expired
                            )
                        )

                        2 -> listener.onError(
                            BaseApp.getInstance().appContext.getString(
                                R.string.error_account_is_used_for_singin
                            )
                        )

                        4 -> listener.onError(
                            BaseApp.getInstance().appContext.getString(
                                R.string.error_user_name_in_use
                            )
                        )

                        5 -> listener.onError(
                            BaseApp.getInstance().appContext.getString(
                                R.string.error_access_token_from_diff_account
                            )
                        )

                        500 -> listener.onError(
                            BaseApp.getInstance().appContext.getString(
                                R.string.error_externalauth_500
                            )
                        )

                        else -> listener.onError(
                            BaseApp.getInstance().appContext.getString(
                                R.string.error_unexpected_error
                            )
                        )
                    }
                } else {
                    // Without an error, every parsed parameter goes into the bundle as a string
                    // under its own name. An empty map gives an empty bundle, not null.
                    val bundle = Bundle()
                    val iterator: Iterator<*> = map.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next() as Map.Entry<*, *>
                        bundle.putString(entry.key as String?, entry.value as String?)
                    }
                    listener.onSuccess(bundle)
                }
                // Set for both the error and the success outcome, before dismiss.
                finished = true
                dismiss()
                return true
            }
            // Any other url loads normally in the WebView.
            return false
        }

    }

    /**
     * Exposed to page scripts as nativeAppBridge. Its methods run on a WebView thread, so UI work
     * is posted to handler.
     */
    inner class NativeBridge {
        /** The dialog this bridge belongs to, as the posted runnables read it. */
        @JvmField val dialog: OAuthDialog = this@OAuthDialog

        /**
         * Holds a value the page stores and reads back through the two methods below; it lasts
         * only as long as this bridge.
         */
        private var authState: String? = null

        @JavascriptInterface
        fun getAuthState(): String? = authState

        @JavascriptInterface
        fun setAuthState(authState: String?) {
            this.authState = authState
        }

        @JavascriptInterface
        fun codeVer(): String? = BaseApp.getInstance().sessionConfig.codeVersion

        @JavascriptInterface
        fun bridgeVer(): Int? = 2

        @JavascriptInterface
        fun openAppView(action: String?) {
            openAppView(action, null as String?)
        }

        @JavascriptInterface
        fun openAppView(action: String?, args: String?) {
            // Runs the action on the dialog's thread; args is null when the one-argument form is
            // used.
            handler.post(UrlActionRunnable(this, args, action))
        }

        @JavascriptInterface
        fun openUrlInExternalBrowser(url: String?) {
            handler.post(OpenUrlRunnable(this, url))
        }

        @JavascriptInterface
        fun closeWindow() {
            closeWindow(null as String?)
        }

        @JavascriptInterface
        fun closeWindow(isNotification: String?) {
            // A non-empty argument posts a ClosingRunnable carrying it; a null or empty one posts
            // a DelayedActionRunnable on the dialog instead.
            if (!TextUtils.isEmpty(isNotification)) {
                handler.post(ClosingRunnable(1, this, isNotification))
            } else {
                handler.post(DelayedActionRunnable(this@OAuthDialog, 1))
            }
        }
    }
}
