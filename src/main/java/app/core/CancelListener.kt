package app.core

import android.content.DialogInterface

/**
 * Cancel button of the account status dialog: ends the order without access. Acts only on the first of the dialog's buttons to be used, as the flag is shared by them.
 */
class CancelListener(private val owner: OrderHelper, private val flag: BooleanFlag<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (flag.value == true) return
        flag.value = true
        dialog.dismiss()
        owner.isOrdering = false
        owner.notifyCallback(false)
    }
}
