package start

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The sign-in screen's password recovery sends auth/RecoverPassword for a user name or e-mail: the
 * stand-in refuses one no account has, and sends the instructions for a known one.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordRecoveryTest : StartedAppTest() {
    @Test
    fun recoveryIsSentForAKnownEmailOnly() {
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openAccount(main)
        val screen = StartedApp.signOut(main).requireView()
        screen.findViewById<View>(R.id.authorization_btn_recovery).performClick()
        StartedApp.idle(10)

        fun recover(name: String): List<String> {
            screen.findViewById<EditText>(R.id.recovery_user_name_edit).setText(name)
            screen.findViewById<View>(R.id.recovery_btn_recovery).performClick()
            StartedApp.idle(200) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            return StartedApp.texts(StartedApp.latestDialog().window!!.decorView)
        }
        val refused = recover("nobody@example.com")
        assertTrue(refused.toString(), refused.contains("No account has this user name or e-mail"))
        assertTrue(StartedApp.server.passwordRecoveries().isEmpty())

        StartedApp.latestDialog().dismiss()
        val sent = recover("ann@example.com")
        assertTrue(sent.toString(), sent.contains("Recovery instructions were sent to ann@example.com."))
        assertEquals(listOf("reader"), StartedApp.server.passwordRecoveries())
    }
}
