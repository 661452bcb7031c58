package auth

import android.app.Activity
import app.auth.oauth.SignInOption
import app.social.FacebookLoginCallback
import app.social.FacebookLoginProvider
import com.evsanor.pressreader.android.core.Service
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk
import com.facebook.login.LoginConfiguration
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import java.util.UUID

/**
 * Sign-in with a Facebook account: [FacebookLoginProvider] runs it through the
 * Facebook SDK, which starts here with the build's app id, and its [FacebookLoginCallback]
 * exchanges the access token with the service. In [limitedMode] the login asks the SDK for an
 * OpenID login (with a fresh nonce) instead of the read permissions only; its answer goes the same
 * way.
 */
class FacebookAuthProvider(private val login: FacebookLoginProvider = FacebookLoginProvider()) : SignInOption by login {
    var limitedMode = false

    /** Returns null: the login answers through onActivityResult, there is nothing to dispose. */
    override fun createTask(
        activity: Activity,
        service: Service,
        mobileWall: Boolean,
        preselectedLanguage: String?,
        listener: SignInOption.ResultListener,
    ): lt.b_2? {
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(activity.applicationContext)
        if (!limitedMode) {
            return login.createTask(activity, service, mobileWall, preselectedLanguage, listener)
        }
        val manager = CallbackManager.Factory.create()
        login.callbackManager = manager
        // the callback takes the SDK's answer untyped
        @Suppress("UNCHECKED_CAST")
        val callback = FacebookLoginCallback(activity, login, service, listener, preselectedLanguage, mobileWall) as FacebookCallback<LoginResult>
        LoginManager.getInstance().registerCallback(manager, callback)
        LoginManager.getInstance().loginWithConfiguration(
            activity,
            LoginConfiguration(listOf(LoginConfiguration.OPENID, "email"), UUID.randomUUID().toString()),
        )
        return null
    }
}
