/*
 * When the progress dialog is cancelled, clears the fragment's reference to it, then finishes the
 * fragment with result 0 and no data.
 */
package app.order

import android.content.DialogInterface
import com.evsanor.pressreader.android.ui.OrderFragment

class DialogCancelListener(
    private val fragment: OrderFragment
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        fragment.progressDialog = null
        fragment.finishWithResult(0, null)
    }
}
