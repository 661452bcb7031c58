package authorization

import android.content.DialogInterface
import app.auth.AuthorizationPresenter

/**
 * Cancel on the no-connection dialog: ends the pending authorization and cancels its requests.
 */
class AuthorizationCancelListener(private val presenter: AuthorizationPresenter) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        presenter.inProgress = false
        presenter.cancelRequests()
    }
}
