/*
 * Runs the config's negative action on a button click; a null action does nothing.
 */
package app.core

import android.content.DialogInterface

class DialogNegativeListener(val config: DialogConfig) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        config.negativeAction.action?.run()
    }
}
