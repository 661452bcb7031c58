package app.comments

import android.content.DialogInterface

/** A dialog button that closes the dialog: kind 0 cancels it, any other kind dismisses it. */
class DialogCancelListener(private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) dialog.cancel() else dialog.dismiss()
    }
}
