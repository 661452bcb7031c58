/*
 * Closes the dialog on any button and then clears the activity's signInDialog reference.
 */
package app.ui.main

import android.content.DialogInterface
import com.evsanor.pressreader.android.oem.Main

class ClearDialogClickListener(
    @JvmField val activity: Main
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.signInDialog = null
    }
}
