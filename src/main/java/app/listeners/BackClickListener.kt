package app.listeners

import android.view.View
import app.actions.EditBookmarkDialog

/**
 * The back button of the bookmark dialog: from the new-label panel it returns to the list of
 * collections, from the list it closes the dialog.
 */
class BackClickListener(val dialog: EditBookmarkDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (dialog.createLabelView.visibility == View.VISIBLE) {
            dialog.showBookmarksView()
        } else {
            dialog.dismiss()
        }
    }
}
