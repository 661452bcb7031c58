/*
 * Runs the given lambda on a dialog button click and ignores the dialog and which.
 */
package app.dialog2

import android.content.DialogInterface

class PositiveClickListener(
    private val positiveCallback: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        positiveCallback.invoke()
    }
}
