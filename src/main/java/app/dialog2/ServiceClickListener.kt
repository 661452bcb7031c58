/*
 * Handles a tap on a dialog list item: it dismisses the dialog first, then passes the service at
 * the tapped index to the callback.
 */
package app.dialog2

import android.content.DialogInterface
import com.evsanor.pressreader.android.core.Service

class ServiceClickListener(
        private val allServices: List<Service>,
        private val callback: (Service) -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        callback(allServices[which])
    }
}
