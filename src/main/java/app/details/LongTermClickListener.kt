/*
 * Dismisses the dialog, then opens the fragment's dialog router with a bundle whose is_long flag
 * is true, whichever button was pressed.
 */
package app.details

import android.content.DialogInterface
import androidx.core.os.bundleOf

class LongTermClickListener(val fragment : PublicationsHubFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val dialogRouter = fragment.dialogRouter;
        val isLong = "is_long" to true
        val bundle = bundleOf(isLong);
        fragment.navigationManager.open(dialogRouter, bundle)
    }

}
