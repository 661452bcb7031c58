/*
 * Dialog cancel handler where kind 0 disposes a BookPurchaseHandler's event subscription and any
 * other kind calls a SplashFragment2's onDismiss2.
 */
package app.library2

import android.content.DialogInterface
import app.layout.SplashFragment2

class CancelDialogListener(val kind: Int, val target: Any)
    : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        when (kind) {
            0 -> (target as BookPurchaseHandler).subscription?.dispose()
            else -> (target as SplashFragment2).callbacks?.onDismiss2()
        }
    }
}
