/*
 * Starts sign-in when the keyboard's Done action fires and both the user name and password fields
 * have text; any other action, or an empty field, does nothing.
 */
package app.authorization

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import extensions.text
import app.render.StringUtils

internal class AuthFormEditorActionListener(
    private val owner: AuthorizationFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val isValid = StringUtils.hasText(owner.authorizationForm.authorizationUserName.text) &&
                StringUtils.hasText(owner.authorizationForm.authorizationPassword.text)
        if (actionId == EditorInfo.IME_ACTION_DONE && isValid) {
            owner.attemptSignIn()
        }
        // False leaves the action unconsumed.
        return false
    }
}
