/*
 * Handles a dialog click by kind. Kind 0 calls the target's run method, catches any Exception and
 * leaves the dialog open. Any other kind dismisses the dialog first and then calls the stored
 * function.
 */
package app.auth

import android.content.DialogInterface

class DialogActionListener(private val kind: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, index: Int) {
        when (kind) {
            0 -> {
                val helper = target as mt.a_2
                try {
                    helper.run()
                } catch (ex: Exception) {
                    xz.a_2.a.n("Authorization")
                    xz.a_2.a.d(ex)
                }
            }
            else -> {
                val helper = target as (() -> Unit)
                dialog.dismiss()
                helper.invoke()
            }
        }
    }
}
