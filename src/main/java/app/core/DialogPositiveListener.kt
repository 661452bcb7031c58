/*
 * Runs the config's positive action on a button click; a null action does nothing.
 */
package app.core

import android.content.DialogInterface

class DialogPositiveListener(val config: DialogConfig) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        config.positiveAction.action?.run()
    }
}
