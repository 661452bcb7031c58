/*
 * Type 0 dismisses the dialog and then calls onDialogConfirmed on the Main activity in target; any
 * other type dismisses and runs target as a nullable Runnable.
 */
package app.ui.main

import android.content.DialogInterface
import com.evsanor.pressreader.android.oem.Main

class DismissClickListener(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                // For type 0 target must be a Main, or the cast throws before the dialog is
                // dismissed.
                val activity = target as Main
                dialog.dismiss()
                activity.onDialogConfirmed()
            }
            else -> {
                val callback = target as Runnable?
                dialog.dismiss()
                callback?.run()
            }
        }
    }
}
