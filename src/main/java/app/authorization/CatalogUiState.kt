package app.authorization

import android.content.DialogInterface

/**
 * The OK button of the password-recovery error dialog: it only closes the dialog, leaving the
 * screen as it is so the user can try again.
 */
class CatalogUiState : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
