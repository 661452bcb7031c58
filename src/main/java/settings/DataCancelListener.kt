package settings

import android.content.DialogInterface

/**
 * Cancel button of the settings screen's data management dialog: closes the dialog and changes nothing.
 */
class DataCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
