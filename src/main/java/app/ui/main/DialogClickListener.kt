/*
 * Dialog button handler whose action depends on type: 0 dismisses and then finishes the Main
 * activity held in target; any other type dismisses and then runs target as an optional Runnable.
 */
package app.ui.main

import android.content.DialogInterface
import com.evsanor.pressreader.android.oem.Main

class DialogClickListener(
    @JvmField val type: Int,
    @JvmField val target: Any?
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val activity = target as Main
                dialog.dismiss()
                activity.finish()
            }
            else -> {
                // A null target is accepted here and only dismisses the dialog.
                val callback = target as Runnable?
                dialog.dismiss()
                callback?.run()
            }
        }
    }
}
