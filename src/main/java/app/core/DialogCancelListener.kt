/*
 * Runs the config's negative action when a dialog is cancelled, if one is set.
 */
package app.core

import android.content.DialogInterface

class DialogCancelListener(val config: DialogConfig) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        config.negativeAction.action?.run()
    }

}
