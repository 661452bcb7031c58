/*
 * Sends a password recovery action for the user name captured when the callback was made.
 */
package app.authorization

import app.core.DialogHelper

internal class ForgotPasswordCallback(
    private val owner: AuthorizationFragment,
    private val userName: String
) : DialogHelper.RecoverPasswordListener {
    override fun onRecoverPassword() {
        owner.viewModel.onAction(AuthorizationAction.RecoveryAction(userName))
    }
}
