package app.callbacks3

import android.content.DialogInterface
import app.auth.AuthorizationPresenter

/**
 * Cancel button of the presenter's error dialog: cancels the dialog, then the presenter's pending
 * requests. The kind is kept as given; every kind expects an AuthorizationPresenter target.
 */
class ModeCancelListener(val kind: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
        (target as AuthorizationPresenter).cancelRequests()
    }
}
