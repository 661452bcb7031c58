package app.core

import android.content.DialogInterface

/** The OK button of an information dialog: it only closes the dialog. */
class OkClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
