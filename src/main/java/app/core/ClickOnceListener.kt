/*
 * Click listener that acts only while the shared flag is false: it sets the flag, dismisses the
 * dialog, then calls owner.onConfirmed.
 */
package app.core

import android.content.DialogInterface

class ClickOnceListener(private val flag: BooleanFlag<Boolean>, val owner: CampaignGiftViewHolder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (!flag.value) {
            flag.value = true
            dialog.dismiss()
            owner.onConfirmed()
        }
    }
}
