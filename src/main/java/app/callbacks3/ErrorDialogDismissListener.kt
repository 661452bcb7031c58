package app.callbacks3

import android.content.DialogInterface

/** Tells [presenter] that its error dialog was closed. */
class ErrorDialogDismissListener(val presenter: ErrorDialogPresenter) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        presenter.onErrorDialogDismissed()
    }
}
