package runnables

import app.authorization.AuthorizationFragment

/**
 * Moves the focus on the sign-in screen once its views are laid out: mode 1 focuses the first
 * empty field of the e-mail form, any other mode the screen's root. Nothing happens once the
 * screen's view is gone.
 */
class FocusRunnable(private val mode: Int, private val fragment: AuthorizationFragment) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        if (mode == 1) fragment.focusFirstEmptyField() else fragment.view?.requestFocus()
    }
}
