package start

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import app.account2.SettingsFragment
import com.guardian.editions.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * More's "My account" shows the account settings: the profile from the stand-in and the e-mail
 * switches it keeps (a change to one keeps the other); Settings goes back to the app's settings,
 * and once signed out the screen hides the account's picture.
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
        StartedApp.idle { StartedApp.server.emailOptIns("reader").all { it } }
        assertArrayEquals(booleanArrayOf(true, true), StartedApp.server.emailOptIns("reader"))

        // signed out, the next screen shown inside hides the account's picture
        val avatar = StartedApp.views(main.window.decorView).filterIsInstance<ImageView>().first { it.contentDescription == main.getString(R.string.settings_my_account) }
        assertEquals(View.VISIBLE, avatar.visibility)
        StartedApp.signOut(main)
        // the Settings button goes back to the app's settings
        StartedApp.views(main.window.decorView).first { it.hasOnClickListeners() && StartedApp.texts(it) == listOf("Settings") }.performClick()
        StartedApp.idle(5)
        val shown = StartedApp.texts(main.window.decorView)
        assertTrue(shown.contains("Remove old issues") && !shown.contains("ann@example.com"))
        assertEquals(View.GONE, avatar.visibility)
    }
}
