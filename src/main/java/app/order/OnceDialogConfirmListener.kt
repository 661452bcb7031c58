/*
 * Dialog button handler that acts only on the first click while the shared flag is false: it sets
 * the flag, dismisses the dialog and sends DialogConfirmed to the fragment.
 */
package app.order

import android.content.DialogInterface
import app.core.BooleanFlag
import com.evsanor.pressreader.android.ui.OrderEvent
import com.evsanor.pressreader.android.ui.OrderFragment

class OnceDialogConfirmListener(
    private val confirmSent: BooleanFlag<Boolean>,
    private val fragment: OrderFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!confirmSent.value) {
            confirmSent.value = true
            dialog.dismiss()
            fragment.dispatchEvent(OrderEvent.DialogConfirmed)
        }
    }
}
