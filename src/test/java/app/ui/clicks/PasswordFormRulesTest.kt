package app.ui.clicks

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.Button
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView
import com.guardian.editions.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The change-password form's checks (job 14), which OK runs before anything is sent: an e-mail
 * asked for, a new password of six characters at least, the same password twice, then the current
 * one; only the first failing field says so.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordFormRulesTest {

    @Test
    fun okNamesTheFirstFieldThatFailsItsCheck() {
        val app = RuntimeEnvironment.getApplication()
        fun errorsAfterOk(email: String?, current: String, password: String, confirm: String): List<String?> {
            val form = ChangePasswordView(ContextThemeWrapper(app, R.style.Theme_Pressreader))
            form.emailLayoutVisible = email != null
            form.emailLayout.editText!!.setText(email ?: "")
            form.currentPasswordLayout.editText!!.setText(current)
            form.passwordLayout.editText!!.setText(password)
            form.confirmPasswordLayout.editText!!.setText(confirm)
            val buttons = form.getChildAt(form.childCount - 1) as ViewGroup
            (0 until buttons.childCount).map { buttons.getChildAt(it) as Button }.first { it.text == app.getString(R.string.btn_ok) }.performClick()
            return listOf(form.emailLayout, form.passwordLayout, form.confirmPasswordLayout, form.currentPasswordLayout)
                .map { it.error?.toString() }
        }

        assertEquals(listOf(app.getString(R.string.error_empty_email), null, null, null), errorsAfterOk("", "", "abc", "x"))
        assertEquals(listOf(null, app.getString(R.string.error_password_short), null, null), errorsAfterOk(null, "old", "abcde", "abcde"))
        assertEquals(listOf(null, null, app.getString(R.string.error_passwords_not_match), null), errorsAfterOk("a@b.example", "old", "abcdef", "abcdeg"))
        assertEquals(listOf(null, null, null, app.getString(R.string.error_password_required)), errorsAfterOk(null, "", "abcdef", "abcdef"))
        assertEquals(listOf<String?>(null, null, null, null), errorsAfterOk(null, "old", "abcdef", "abcdef"))
    }
}
