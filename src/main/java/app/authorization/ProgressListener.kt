package app.authorization

import app.auth.AuthorizationPresenter

/** Covers the sign-in screen with a progress dialog while its authorization runs. */
internal class ProgressListener(private val fragment: AuthorizationFragment) : AuthorizationPresenter.ProgressListener {

    override fun onShow() {
        fragment.showProgressDialog(null, false)
    }

    override fun onHide() {
        fragment.hideProgressDialog()
    }
}
