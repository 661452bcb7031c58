package app.callbacks3

import android.content.DialogInterface

/** The error dialog's cancel button: cancels the dialog, whose dismissal then reaches [presenter]. */
class ErrorDialogCancelListener(val presenter: ErrorDialogPresenter) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
