package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.auth.oauth.SignInOption
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service

/**
 * Sign-in with an outside account system, named by [id]. With an [oAuth2Config] the provider runs
 * that system's authorization itself and reports the token it gets; without one it starts no task
 * of its own and only supplies its names and the enabled flag.
 */
open class OAuthProvider(
    private val id: String,
    private val title: String,
    private val displayName: String,
) : SignInOption {

    /** How to authorize with the outside system; must be set before the provider is registered. */
    var oAuth2Config: Config? = null

    /** Starts false; the client configuration enables the providers it lists. */
    private var enabled = false

    override fun getId(): String = id

    override fun getTitle(): String = title

    override fun getName(): String = displayName

    override fun getDisplayName(context: Context): String = displayName

    override fun isAvailable(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun getColor(): Int = 0

    override fun getIconResId(): Int = 0

    override fun getLabelResId(): Int = 0

    override fun getMenuIconResId(): Int = 0

    override fun getOrder(): Int = 0

    override fun getSortKey(): Int = 0

    /**
     * Runs the configured authorization, which needs a FragmentActivity; the listener gets the
     * token, or a silent failure when the authorization gave none. Returns null: there is nothing
     * to dispose.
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
                    listener.onSuccess(token)
                }
            }
        }
        return null
    }

    override fun createFragmentTask(
        activity: Activity,
        service: Service,
        listener: SignInOption.ResultListener,
    ): lt.b_2? = createTask(activity, service, false, null, listener)

    override fun reset() {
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
