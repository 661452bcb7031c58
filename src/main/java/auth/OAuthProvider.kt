package auth

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.auth.oauth.SignInOption
import app.catalog2.AccountProviderManager
import app.social.BaseLoginProvider
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service

/**
 * Sign-in with an outside account system, named by [id]. With an [oAuth2Config] the provider runs
 * that system's authorization itself and exchanges the token it gets with the service
 * ([BaseLoginProvider.completeLogin]); without one it starts no task of its own and only supplies
 * its names and the enabled flag.
 */
open class OAuthProvider(
    id: String,
    title: String,
    displayName: String,
) : BaseLoginProvider(id, title, displayName) {

    /** How to authorize with the outside system; must be set before the provider is registered. */
    var oAuth2Config: Config? = null

    override fun getColor(): Int = 0

    override fun getIconResId(): Int = 0

    override fun getLabelResId(): Int = 0

    override fun getMenuIconResId(): Int = 0

    override fun getOrder(): Int = 0

    override fun getSortKey(): Int = 0

    /**
     * Runs the configured authorization, which needs a FragmentActivity; its token is exchanged
     * with the service, and the listener gets the sign-in key, or a silent failure when the
     * authorization gave no token. Returns null: there is nothing to dispose.
     */
    override fun createTask(
        activity: Activity,
        service: Service,
        mobileWall: Boolean,
        preselectedLanguage: String?,
        listener: SignInOption.ResultListener,
    ): lt.b_2? {
        val config = oAuth2Config ?: return null
        if (activity !is FragmentActivity) {
            listener.onFailure(activity.getString(R.string.complete_action_faild), false)
            return null
        }
        config.authorize(activity) { token ->
            // The authorization may answer off the main thread; the listener is told on it.
            activity.runOnUiThread {
                if (token.isNullOrEmpty()) {
                    // No token: the user closed the authorization or it failed (and was logged there).
                    listener.onFailure(activity.getString(R.string.error_externalauth_500), true)
                } else {
                    completeLogin(service, providerName, token, AccountProviderManager.AccountIntent.signup, mobileWall, listener)
                }
            }
        }
        return null
    }

    /** Results come back through the authorization's own screen, not through activity results. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /** One outside system's authorization. */
    interface Config {
        /** Authorizes the user; [onResult] gets the token, or null when there is none. */
        fun authorize(activity: FragmentActivity, onResult: (String?) -> Unit)
    }
}
