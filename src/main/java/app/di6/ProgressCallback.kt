/*
 * On dismissal, hides the fragment's progress dialog and then finishes the SignInFragment.
 */
package app.di6

import app.core.DismissListener

internal class ProgressCallback(private val fragment: SignInFragment) : DismissListener {
    override fun onDismiss() {
        fragment.hideProgressDialog()
        fragment.finish()
    }
}
