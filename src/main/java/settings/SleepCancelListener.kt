package settings

import android.content.DialogInterface

/**
 * Cancel button of the settings screen's sleep picker: closes the dialog and changes nothing.
 */
class SleepCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
