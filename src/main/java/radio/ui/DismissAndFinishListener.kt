/*
 * A dialog click handler that dismisses the dialog and then finishes the radio fragment, whichever
 * button was pressed.
 */
package radio.ui

import android.content.DialogInterface

class DismissAndFinishListener(
    private val owner: RadioFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
        owner.finish()
    }
}
