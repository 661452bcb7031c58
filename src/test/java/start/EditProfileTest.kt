package start

import android.app.ProgressDialog
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.account2.EditPersonalInfoFragment
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * The account settings' personal-info row: an e-mail another account holds is refused with the
 * server's message; a new name and a free e-mail are kept and shown on the account settings.
 */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest : StartedAppTest() {
    @Test
    fun aChangedNameAndEmailShow() {
        StartedApp.server.addUser("writer", "pen", "Wes", "Writer", "wes@example.com")
        val main = StartedApp.launchSignedIn().get()
        StartedApp.openAccount(main)
        main.findViewById<View>(R.id.account_edit_personal_info).performClick()
        var form: View? = null
        StartedApp.idle { form = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<EditPersonalInfoFragment>().firstOrNull()?.view; form != null }
        val (first, _, email) = StartedApp.views(form!!).filterIsInstance<EditText>()
        val ok = StartedApp.views(form!!).filterIsInstance<Button>().first { it.text == "OK" }

        email.setText("wes@example.com")
        ok.performClick()
        StartedApp.idle { ShadowDialog.getLatestDialog() !is ProgressDialog }
        val refusal = ShadowDialog.getLatestDialog()
        assertTrue(StartedApp.texts(refusal.window!!.decorView).contains("This e-mail is already used by another account"))
        refusal.dismiss()

        first.setText("Anna")
        email.setText("anna@example.com")
        ok.performClick()
        val shown = { listOf(R.id.account_name, R.id.account_email).map { main.findViewById<TextView>(it).text.toString() } }
        StartedApp.idle { shown() == listOf("Anna Reader", "anna@example.com") }
        assertEquals(listOf("Anna Reader", "anna@example.com"), shown())
    }
}
