package settings

import android.content.DialogInterface

/**
 * Cancel button of the settings screen's service picker: closes the dialog and changes nothing.
 */
class ServicePickerCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
