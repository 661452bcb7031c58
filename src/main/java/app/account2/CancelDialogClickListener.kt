package app.account2

import android.content.DialogInterface

/**
 * The "no" button of a confirmation: closes the dialog and does nothing else. [kind] only tells the
 * confirmations apart (0 a bundle cancellation, 1 a library deletion); both close the same way.
 */
class CancelDialogClickListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
