package start

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.di4.PressReaderApp
import app.di6.SignInFragment
import auth.AuthApi
import com.evsanor.pressreader.android.core.analytics.customprofiles.AuthKeyConsumer
import com.evsanor.pressreader.android.oem.Main
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.google.gson.JsonParser
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Facebook sign-in in a build whose client configuration names Facebook as its one provider: after
 * signing out, the sign-in offered starts the Facebook SDK's login screen; the screen's answer (an
 * activity result with the SDK's login result, handed in as Facebook's screen would) goes to the
 * provider, whose token the service exchanges for a sign-in key (ExternalAuth/AuthorizeToken,
 * then register-by-key). A token the service refuses leaves the device signed out, and More's Sign
 * in offers Facebook again.
 */
@RunWith(RobolectricTestRunner::class)
class SocialSignInTest : StartedAppTest() {
    @Test
    fun facebookSignsItsUserIn() {
        StartedApp.server.addExternalSystem("facebook", true)
        StartedApp.server.addProviderToken("facebook", "fb-1", "dee@example.com", "Dee", "Lane")
        val main = StartedApp.launchSignedIn().get()
        PressReaderApp.instance.appConfiguration.signInSettings.allowProviderSignIn = true
        StartedApp.openAccount(main)
        main.findViewById<View>(R.id.account_sign_out).performClick()

        // a token the service refuses leaves the device on its own account, signed out
        facebookAnswers(main, "fb-unknown")
        var service = main.viewModel.serviceManager.getCurrentService()!!
        assertFalse(service.isSignedIn() || service.isRegistered())

        // More's Sign in offers Facebook again, and its user's token signs the user in
        // More shows the account as it stood when it opened: back to it from Home
        StartedApp.openTab(main, 0)
        StartedApp.openTab(main, 3)
        StartedApp.views(main.window.decorView).first { it is TextView && it.isShown && it.text == "Sign in" }.performClick()
        facebookAnswers(main, "fb-1")
        service = main.viewModel.serviceManager.getCurrentService()!!
        assertEquals("dee@example.com", service.userName)
        assertTrue(service.isSignedIn())
        assertEquals(1, StartedApp.server.activatedDevices("dee@example.com").size)
    }

    /** The service's answer to a token: its key signs in, flagged when the account is new; no key is a failure. */
    @Test
    fun theServicesAnswerGivesTheKeyAndWhetherTheAccountIsNew() {
        val seen = mutableListOf<String>()
        val consumer = AuthKeyConsumer(2, object : AuthApi.ResultListener {
            override fun onAuthorized(authKey: String, isUserNew: Boolean) {
                seen += "$authKey $isUserNew"
            }

            override fun onFailed(message: String?) {
                seen += "failed"
            }
        })
        consumer.accept(JsonParser.parseString("""{"authKey":"k1","IsUserNew":true}"""))
        consumer.accept(JsonParser.parseString("""{"authKey":null}"""))
        assertEquals(listOf("k1 true", "failed"), seen)
    }

    /** Answers the Facebook SDK's login screen that the sign-in starts with [token]; returns once the sign-in screen closed. */
    private fun facebookAnswers(main: Main, token: String) {
        StartedApp.idle { shadowOf(main).peekNextStartedActivityForResult() != null }
        val login = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(FacebookActivity::class.java.name, login.component!!.className)

        // Facebook's screen answers with the login it made, for the request it was given
        val request = login.getBundleExtra(LoginFragment.REQUEST_KEY)!!.getParcelable<LoginClient.Request>(LoginFragment.EXTRA_REQUEST)!!
        val accessToken = AccessToken(token, FacebookSdk.getApplicationId(), "fb-user", request.permissions, null, null, null, null, null, null)
        val answer = Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, accessToken))
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, answer)
        StartedApp.idle(200) { StartedApp.fragments(main).none { it is SignInFragment } }
    }
}
