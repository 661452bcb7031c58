/*
 * Click listener that acts only while the shared flag is false, ignoring which button was pressed.
 * It sets the flag, dismisses the dialog and calls the owner's callback if set.
 */
package app.core

import android.content.DialogInterface

class ClickOnceWithCallbackListener(private val flag: BooleanFlag<Boolean>, val owner: CampaignGiftViewHolder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!flag.value) {
            flag.value = true
            dialog.dismiss()
            owner.callback?.onDismissed()
        }
    }
}
