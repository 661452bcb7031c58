package brivatia

import app.auth.AuthorizationPresenter
import com.evsanor.pressreader.android.core.Service

/**
 * Told by the authorization presenter that the service was authorized after a sign-in with
 * provider [providerId] inside the web viewer: a sync-only sign-in closes the viewer, any other
 * reloads its page so that it shows the signed-in account.
 */
class AuthResultListener(
    private val syncOnly: Boolean,
    val providerId: String,
    private val fragment: WebViewerFragment
) : AuthorizationPresenter.ServiceSelectionListener {
    override fun onServiceSelected(service: Service, isFeedback: Boolean) {
        if (syncOnly) {
            fragment.finish()
        } else {
            fragment.webViewerLayout?.webView?.reload()
        }
    }
}
