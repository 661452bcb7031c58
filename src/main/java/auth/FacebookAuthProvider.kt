package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.auth.oauth.SignInOption
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginConfiguration
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.guardian.editions.R
import timber.log.Timber
import java.util.UUID

/**
 * Sign-in with a Facebook account through the Facebook SDK. In [limitedMode] the login asks for
 * an OpenID authentication token (with a fresh nonce) and hands that on; otherwise it hands on the
 * access token. Only the email permission is asked for.
 */
class FacebookAuthProvider : OAuthProvider("facebook", "", "") {
    var limitedMode = false

    /** Made for each login; null outside one. Activity results are routed through it. */
    private var callbackManager: CallbackManager? = null

    override fun getTitle(): String = PressReaderApp.getInstance().appContext.getString(R.string.auth_facebook)

    override fun getName(): String =
        PressReaderApp.getInstance().appContext.getString(R.string.onboarding_authorization_facebook)

    override fun getDisplayName(context: Context): String =
        context.getString(R.string.onboarding_authorization_facebook_content_description)

    override fun getColor(): Int = R.color.facebook_color

    override fun getIconResId(): Int = R.drawable.ic_facebook

    override fun getLabelResId(): Int = R.color.fb_color_blue

    override fun getMenuIconResId(): Int = R.color.fb_color_blue

    override fun getOrder(): Int = R.color.white

    override fun getSortKey(): Int = R.drawable.ic_facebook_icon

    /** Returns null: the login answers through onActivityResult, there is nothing to dispose. */
    override fun createTask(
        activity: Activity,
        service: Service,
        mobileWall: Boolean,
        preselectedLanguage: String?,
        listener: SignInOption.ResultListener,
    ): lt.b_2? {
        val manager = CallbackManager.Factory.create()
        callbackManager = manager
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(manager, LoginCallback(listener))
        if (limitedMode) {
            loginManager.loginWithConfiguration(
                activity,
                LoginConfiguration(listOf(LoginConfiguration.OPENID, "email"), UUID.randomUUID().toString()),
            )
        } else {
            loginManager.logInWithReadPermissions(activity, listOf("email"))
        }
        return null
    }

    override fun reset() {
        callbackManager = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    private inner class LoginCallback(private val listener: SignInOption.ResultListener) : FacebookCallback<LoginResult> {
        override fun onSuccess(result: LoginResult) {
            callbackManager = null
            val token = if (limitedMode) result.authenticationToken?.token else result.accessToken.token
            if (token.isNullOrEmpty()) {
                listener.onFailure(PressReaderApp.getInstance().appContext.getString(R.string.error_externalauth_500), false)
            } else {
                listener.onSuccess(token)
            }
        }

        /** A cancelled login fails silently. */
        override fun onCancel() {
            callbackManager = null
            listener.onFailure("", true)
        }

        override fun onError(error: FacebookException) {
            callbackManager = null
            Timber.e(error)
            listener.onFailure(PressReaderApp.getInstance().appContext.getString(R.string.error_externalauth_500), false)
        }
    }
}
