package app.core

import android.content.DialogInterface

/**
 * Confirm button of the account status dialog: asks for access to the issue. Acts only on the first of the dialog's buttons to be used, as the flag is shared by them.
 */
class ConfirmListener(private val owner: OrderHelper, private val flag: BooleanFlag<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (flag.value == true) return
        flag.value = true
        dialog.dismiss()
        owner.requestAccess()
    }
}
