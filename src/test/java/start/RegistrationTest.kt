package start

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.di4.ServiceLocator
import com.evsanor.pressreader.android.oem.Main
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The sign-in screen's Sign up opens the registration form in a build that enables registration:
 * an e-mail that an account already holds is refused (the form closes, nobody is signed in), and a new one makes the account on the
 * stand-in and signs the app in with it; the e-mail consent screen then asks for the account's e-mail choices.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest : StartedAppTest() {
    @Test
    fun newAccountIsMadeAndSignedIn() {
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openAccount(main)
        val signIn = StartedApp.signOut(main).requireView()
        ServiceLocator.getInstance().getAppConfiguration().autoDownload.registrationEnabled = true

        fun register(email: String) {
            signIn.findViewById<View>(R.id.authorization_btn_signup).performClick()
            StartedApp.idle { main.findViewById<View>(R.id.user_pwd) != null }
            fill(main, R.id.user_first_name, "Bob")
            fill(main, R.id.user_last_name, "Stone")
            fill(main, R.id.user_email, email)
            fill(main, R.id.user_pwd, "pw1")
            main.findViewById<View>(R.id.btn_action).performClick()
            StartedApp.idle { main.findViewById<View>(R.id.btn_action) == null }
        }
        register("ann@example.com")
        assertNull(main.findViewById<View>(R.id.btn_action))
        assertNotEquals(true, main.viewModel.serviceManager.getCurrentService()?.isSignedIn())

        register("bob@example.com")
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("Storm warning for the coast") }
        assertEquals("bob@example.com", main.viewModel.serviceManager.getCurrentService()!!.userName)
        assertEquals(1, StartedApp.server.activatedDevices("bob@example.com").size)
        assertTrue(StartedApp.texts(main.window.decorView).contains("Storm warning for the coast"))

        // the new account is asked for its e-mail consent: the news digest it switches on is kept on the stand-in, also once it switches the offers on
        assertTrue(StartedApp.texts(main.window.decorView).containsAll(listOf("Stay up to date", "Special offers and news about Newsstand.")))
        assertTrue(StartedApp.views(main.window.decorView).filterIsInstance<TextView>().first { it.text == "Stay up to date" }.shadowRadius > 0f)
        main.findViewById<View>(R.id.email_consent_news_switch).performClick()
        StartedApp.idle { StartedApp.server.emailOptIns("bob@example.com")[0] }
        assertEquals(listOf(true, false), StartedApp.server.emailOptIns("bob@example.com").toList())
        // the offers it switches on next, once the first answer is in, leave the news digest on
        StartedApp.idle(10)
        main.findViewById<View>(R.id.email_consent_offers_and_promo_switch).performClick()
        StartedApp.idle { StartedApp.server.emailOptIns("bob@example.com")[1] }
        assertEquals(listOf(true, true), StartedApp.server.emailOptIns("bob@example.com").toList())
        main.findViewById<View>(R.id.btn_yes).performClick()
        StartedApp.idle(20)
        assertFalse(StartedApp.texts(main.window.decorView).contains("Stay up to date"))
    }

    private fun fill(main: Main, id: Int, text: String) = main.findViewById<EditText>(id).setText(text)
}
