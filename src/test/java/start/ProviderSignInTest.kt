package start

import android.view.View
import android.webkit.WebView
import app.auth.oauth.OAuthDialog
import app.di4.PressReaderApp
import app.di6.SignInFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * In a build that signs in with its one provider (`allowProviderSignIn`, and the client
 * configuration names one publisher), the sign-in offered after signing out is that publisher's:
 * its web sign-in opens at the service's page for it, and the page's finish redirect with the
 * publisher's token signs the device in with the publisher's user (ExternalAuth/AuthorizeToken,
 * then register-by-key).
 */
@RunWith(RobolectricTestRunner::class)
class ProviderSignInTest : StartedAppTest() {
    @Test
    fun thePublishersWebSignInSignsItsUserIn() {
        StartedApp.server.addExternalSystem("theguardian", true)
        StartedApp.server.addProviderToken("theguardian", "web-1", "cal@example.com", "Cal", "Reed")
        val main = StartedApp.launchSignedIn().get()
        PressReaderApp.instance.appConfiguration.signInSettings.allowProviderSignIn = true
        StartedApp.openAccount(main)
        main.findViewById<View>(R.id.account_sign_out).performClick()

        fun dialog() = ShadowDialog.getShownDialogs().filterIsInstance<OAuthDialog>().firstOrNull()
        StartedApp.idle { dialog() != null }
        val page = StartedApp.views(dialog()!!.window!!.decorView).filterIsInstance<WebView>().single()
        assertEquals(StartedApp.server.serviceUrl + "/externalauth/authorize?provider=theguardian&returnUrl=app%3Aauth_finish", shadowOf(page).lastLoadedUrl)
        assertTrue(StartedApp.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Processing…"))
        // the publisher's page sends the browser back with its token
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "app:auth_finish?token=web-1")
        StartedApp.idle(200) { StartedApp.fragments(main).none { it is SignInFragment } }

        val service = main.viewModel.serviceManager.getCurrentService()!!
        assertEquals("cal@example.com", service.userName)
        assertTrue(service.isSignedIn())
        assertEquals(1, StartedApp.server.activatedDevices("cal@example.com").size)
    }
}
