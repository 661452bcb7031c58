/*
 * Adapts a no-argument lambda to a dialog click listener and ignores the dialog and the button.
 */
package app.dialog2

import android.content.DialogInterface

class NegativeClickListener(
    private val negativeCallback: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        negativeCallback.invoke()
    }

}
