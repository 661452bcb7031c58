package app.authorization

import app.auth.AuthorizationPresenter

/**
 * Shows the sign-in form as busy while its authorization runs: the view model's loading state, which
 * the screen turns into the form's progress.
 */
internal class ProgressListener(private val fragment: AuthorizationFragment) : AuthorizationPresenter.ProgressListener {

    override fun onShow() {
        fragment.viewModel.signingIn(true)
    }

    override fun onHide() {
        fragment.viewModel.signingIn(false)
    }
}
