package radio.ui

import android.content.DialogInterface

/** A dialog's cancel button: dismisses the dialog, then runs [action]. */
class CancelClickListener(private val action: Runnable) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        action.run()
    }
}
