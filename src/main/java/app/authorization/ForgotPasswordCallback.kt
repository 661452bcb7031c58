package app.authorization

import core.DialogHelper

internal class ForgotPasswordCallback(
    private val owner: AuthorizationFragment,
    private val userName: String
) : DialogHelper.RecoverPasswordListener {
    /**
     * Recovery uses the user name captured when this callback was built, not the current field
     * text.
     */
    override fun onRecoverPassword() {
        owner.viewModel.dispatch(AuthorizationAction.RecoveryAction(userName))
    }
}
