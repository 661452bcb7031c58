package settings

import android.content.DialogInterface

/**
 * Cancel button of the settings screen's theme picker: closes the dialog and changes nothing.
 */
class ThemeCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
