/*
 * Asks the owner to show the keyboard for a view when it gains focus; losing focus does nothing.
 */
package app.authorization

import android.view.View

internal class KeyboardFocusListener(private val owner: AuthorizationFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            owner.showKeyboard(hasFocus, v)
        }
    }
}
