package app.core

import android.content.DialogInterface

/**
 * A dialog button that closes its dialog. [kind] tells the buttons apart for their callers; kind 0
 * (the only one used) does nothing more.
 */
class DialogButtonListener(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
