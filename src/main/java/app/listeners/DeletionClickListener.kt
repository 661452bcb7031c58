package app.listeners

import android.view.View
import app.actions.EditBookmarkDialog

/**
 * Removes the bookmark: the article is saved in no collection at all.
 */
class DeletionClickListener(val dialog: EditBookmarkDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.saveBookmarks(HashSet())
    }
}
