/*
 * Handles a dialog's confirming button: it closes the dialog first, then dispatches ProfileConfig
 * with the stored index to the FlowViewModel.
 */
package app.account2

import android.content.DialogInterface

class DismissDialogClickListener(
    private val owner: FlowViewModel,
    private val index: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
        owner.dispatch(Actions.ProfileConfig(index))
    }
}
