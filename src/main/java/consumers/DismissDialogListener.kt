package consumers

import android.content.DialogInterface

/** Closes the dialog whichever of its buttons was pressed; [kind] tells the dialogs apart. */
class DismissDialogListener(@JvmField val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
