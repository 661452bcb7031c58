/*
 * Routes a dialog button click by kind: kind 0 runs a HotspotManager's pending action, and any
 * other kind works on a PublicationDetailsFragment.
 */
package app.mirovik

import android.content.DialogInterface
import app.details.PublicationDetailsFragment

class DialogClickHandler(private val kind: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // The target must be a HotspotManager for kind 0, or the cast throws
            // ClassCastException.
            0 -> (target as HotspotManager).runPendingAction()
            // any other kind: dismiss and request a title refresh
            else -> {
                dialog.dismiss()
                (target as PublicationDetailsFragment).viewModel.refreshTitle(true)
            }
        }
    }
}
