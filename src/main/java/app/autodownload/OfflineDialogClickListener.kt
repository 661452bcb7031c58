package app.autodownload

import android.content.DialogInterface

/** The OK button of the "no connection" notice: closes the notice, nothing is opened. */
class OfflineDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
