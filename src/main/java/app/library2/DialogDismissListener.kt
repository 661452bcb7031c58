/*
 * Runs the onClose callback first, then dismisses the dialog whose button was clicked.
 */
package app.library2

import android.content.DialogInterface

class DialogDismissListener(private val onClose: () -> Unit) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        onClose.invoke()
        di.dismiss()
    }
}
