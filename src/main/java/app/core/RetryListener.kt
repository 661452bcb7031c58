package app.core

import android.content.DialogInterface

/**
 * Retry button of the order error dialog: starts the order again. Acts only on the first of the dialog's buttons to be used, as the flag is shared by them.
 */
class RetryListener(private val owner: OrderHelper, private val flag: BooleanFlag<Boolean>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (flag.value == true) return
        flag.value = true
        dialog.dismiss()
        owner.isOrdering = false
        owner.startOrder()
    }
}
