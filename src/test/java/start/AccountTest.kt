package start

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.guardian.editions.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * More's "My account" shows the account settings: the profile from the stand-in, the e-mail
 * switches it keeps (a change to one keeps the other), and sign-out, after which sign-in is asked again.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest : StartedAppTest() {
    @Test
    fun accountSettingsShowTheProfileKeepTheSwitchesAndSignOut() {
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openTab(main, 3)
        StartedApp.views(main.window.decorView).first { it.hasOnClickListeners() && StartedApp.texts(it) == listOf("My account") }.performClick()
        StartedApp.idle { StartedApp.texts(main.window.decorView).contains("ann@example.com") }
        assertTrue(StartedApp.texts(main.window.decorView).contains("Ann Reader"))

        main.findViewById<SwitchCompat>(R.id.account_promotional).performClick()
        StartedApp.idle { StartedApp.server.emailOptIns("reader")[1] }
        StartedApp.idle(5)
        main.findViewById<SwitchCompat>(R.id.account_news_digest).performClick()
        StartedApp.idle { StartedApp.server.emailOptIns("reader")[0] }
        assertArrayEquals(booleanArrayOf(true, true), StartedApp.server.emailOptIns("reader"))

        main.findViewById<View>(R.id.account_sign_out).performClick()
        StartedApp.idle { main.viewModel.serviceManager.getCurrentService()?.isSignedIn() != true }
        assertFalse(main.viewModel.serviceManager.getCurrentService()?.isSignedIn() == true)
    }
}
