/*
 * Receives the outcome of a sign-in option started from a WebViewerFragment. An error shows an
 * alert, but only while the fragment still has an activity and is not finishing. On success, the
 * fragment is closed if the service is still unauthenticated. Otherwise the auth key goes to an
 * authorization presenter, whose result and cancel listeners act on the same fragment.
 */
package brivatia

import app.auth.oauth.SignInOption
import app.di4.PressReaderApp
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service

class WebAuthCallback(private var service: Service,
                      private var fragment: WebViewerFragment,
                      private var id: String) : SignInOption.ResultListener {

    override fun onError(message: String) {
        val context = fragment.activity

        if (context != null && !fragment.isFinishing) {
            PressReaderApp.getInstance().alertHelper.createDefaultAlertDialog(context,
                    fragment.getString(R.string.error_dialog_title),
                    message)
                    .show()
        }
    }

    override fun onSuccess(authKey: String, syncOnly: Boolean) {
        val userLoggedIn = service.isAuthenticated

        if (!userLoggedIn) {
            fragment.finish()
            return
        }

        val presenter = PressReaderApp.getInstance()
                .connectivityMonitor
                .createAuthorizationPresenter(fragment.requireActivity())

        presenter.resultListener = AuthResultListener(syncOnly, id, fragment)
        presenter.cancelListener = Hotspot(fragment)

        val foreignSessionId = PressReaderApp.getInstance().sessionConfig.deviceId
        // Both listeners are attached before this call, so they are in place when the presenter
        // reports back.
        presenter.authorizeCurrentService(authKey, foreignSessionId)
    }

}
