/*
 * Guarded by a one-shot flag, so only the first click dismisses the dialog and finishes the
 * fragment with result 0 and no data.
 */
package app.order

import android.content.DialogInterface
import app.core.BooleanFlag
import com.evsanor.pressreader.android.ui.OrderFragment

class OnceDialogFinishListener(
    private val finishSent: BooleanFlag<Boolean>,
    private val fragment: OrderFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!finishSent.value) {
            finishSent.value = true
            dialog.dismiss()
            fragment.finishWithResult(0, null)
        }
    }
}
