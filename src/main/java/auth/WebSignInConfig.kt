package auth

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.auth.oauth.OAuthDialog
import services.ServiceProvider

/**
 * The web sign-in of a provider whose own pages sign the user in ([provider]: a partner or a
 * publisher): the service's external-auth page for it opens in the sign-in web dialog
 * ([OAuthDialog]), and the dialog's finish redirect hands back the provider's `token`. A closed
 * dialog or an error page gives no token.
 */
class WebSignInConfig(private val provider: String) : OAuthProvider.Config {
    override fun authorize(activity: FragmentActivity, onResult: (String?) -> Unit) {
        val service = ServiceProvider.getService() ?: return onResult(null)
        OAuthDialog(activity, service.url + "/externalauth/authorize?provider=" + provider, object : OAuthDialog.Listener {
            override fun onSuccess(data: Bundle?) = onResult(data?.getString("token"))

            override fun onError(error: String?) = onResult(null)

            override fun onCancel() = onResult(null)

            override fun onDismissed() {
            }
        }).show()
    }
}
