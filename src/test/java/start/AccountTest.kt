package start

import androidx.appcompat.widget.SwitchCompat
import app.account2.SettingsFragment
import com.guardian.editions.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * More's "My account" shows the account settings: the profile from the stand-in and the e-mail
 * switches it keeps (a change to one keeps the other); Settings goes back to the app's settings.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest : StartedAppTest() {
    @Test
    fun accountSettingsShowTheProfileAndKeepTheSwitches() {
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openAccount(main)
        assertTrue(StartedApp.texts(main.window.decorView).contains("Ann Reader"))

        main.findViewById<SwitchCompat>(R.id.account_promotional).performClick()
        // the next change sends the other switch as the presenter keeps it once the answer is in
        val settings = StartedApp.fragments(main).filterIsInstance<SettingsFragment>().single()
        StartedApp.idle { settings.presenter.state.value.userInfo?.allowMarketing == true }
        main.findViewById<SwitchCompat>(R.id.account_news_digest).performClick()
        StartedApp.idle { StartedApp.server.emailOptIns("reader")[0] }
        assertArrayEquals(booleanArrayOf(true, true), StartedApp.server.emailOptIns("reader"))

        // the Settings button goes back to the app's settings
        StartedApp.views(main.window.decorView).first { it.hasOnClickListeners() && StartedApp.texts(it) == listOf("Settings") }.performClick()
        StartedApp.idle(5)
        val shown = StartedApp.texts(main.window.decorView)
        assertTrue(shown.contains("Remove old issues") && !shown.contains("ann@example.com"))
    }
}
