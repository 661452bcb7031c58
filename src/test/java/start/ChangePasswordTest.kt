package start

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The account settings' change-password row: a wrong current password is refused and the form shows
 * the server's message; the right one changes it on the stand-in. Sign out offers the sign-in screen
 * again, where the new password signs in and the screen closes. An account without an e-mail sets
 * one along with the password.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest : StartedAppTest() {
    @Test
    fun aChangedPasswordSignsIn() {
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openAccount(main)
        main.findViewById<View>(R.id.account_change_password).performClick()
        var form: ChangePasswordView? = null
        StartedApp.idle { form = StartedApp.views(main.window.decorView).filterIsInstance<ChangePasswordView>().firstOrNull(); form != null }

        fun send(current: String) {
            form!!.currentPasswordLayout.editText!!.setText(current)
            form!!.passwordLayout.editText!!.setText("harbour7")
            form!!.confirmPasswordLayout.editText!!.setText("harbour7")
            StartedApp.views(form!!).filterIsInstance<Button>().first { it.text == "OK" }.performClick()
        }
        assertFalse(form!!.emailLayoutVisible)
        send("wrong")
        StartedApp.idle { form!!.currentPasswordLayout.error != null }
        assertEquals("The current password is wrong", form!!.currentPasswordLayout.error.toString())

        send("secret")
        StartedApp.idle { !form!!.isAttachedToWindow }
        // sign-in is offered again; the new password signs in
        val prompt = StartedApp.signOut(main)
        prompt.requireView().findViewById<EditText>(R.id.authorization_user_name_edit).setText("reader")
        prompt.requireView().findViewById<EditText>(R.id.authorization_password_edit).setText("harbour7")
        prompt.requireView().findViewById<View>(R.id.authorization_btn_authorize).performClick()
        StartedApp.idle(400) { main.viewModel.serviceManager.getCurrentService()?.isSignedIn() == true }
        assertTrue(main.viewModel.serviceManager.getCurrentService()?.isSignedIn() == true)
        StartedApp.idle(10)
        assertFalse(prompt.isAdded)

        // an account without an e-mail is asked for one, which is set along with the password
        StartedApp.server.addUser("nomail", "quill", "Nia", "Mail", null)
        val again = StartedApp.signOut(main)
        again.requireView().findViewById<EditText>(R.id.authorization_user_name_edit).setText("nomail")
        again.requireView().findViewById<EditText>(R.id.authorization_password_edit).setText("quill")
        again.requireView().findViewById<View>(R.id.authorization_btn_authorize).performClick()
        StartedApp.idle { !again.isAdded }
        StartedApp.openAccount(main, "nomail")
        main.findViewById<View>(R.id.account_change_password).performClick()
        StartedApp.idle { form = StartedApp.views(main.window.decorView).filterIsInstance<ChangePasswordView>().firstOrNull(); form != null }
        assertTrue(form!!.emailLayoutVisible)
        form!!.emailLayout.editText!!.setText("nia@example.com")
        send("quill")
        StartedApp.idle { !form!!.isAttachedToWindow }
        StartedApp.openAccount(main, "nia@example.com")
        assertEquals("nia@example.com", main.findViewById<TextView>(R.id.account_email).text.toString())
    }
}
