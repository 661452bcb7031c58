/*
 * Cancel listener that acts only while the shared flag is false: it sets the flag, dismisses the
 * dialog and calls the owner's callback if one is set.
 */
package app.core

import android.content.DialogInterface

class CancelOnceListener(private val flag: BooleanFlag<Boolean>, val owner: CampaignGiftViewHolder) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        if (!flag.value) {
            flag.value = true
            dialog.dismiss()
            owner.callback?.onDismissed()
        }
    }
}
