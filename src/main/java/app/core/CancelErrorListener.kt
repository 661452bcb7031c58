package app.core

import android.content.DialogInterface

/**
 * A button that ends the order without access: Cancel of the order error dialog (and, under their
 * own names, of the account status dialog and OK of the inactive subscription dialog). Acts only on
 * the first of the dialog's buttons to be used, as the flag is shared by them.
 */
class CancelErrorListener(private val owner: OrderHelper, private val flag: BooleanFlag<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (flag.value == true) return
        flag.value = true
        dialog.dismiss()
        owner.isOrdering = false
        owner.notifyCallback(false)
    }
}
