package callbacks

import app.actions.EditBookmarkDialog

/**
 * Runs once a collection has been deleted from the bookmark dialog. Action 1 goes back to the
 * dialog's collection list and reloads it.
 */
class IndexedAction(
    @JvmField val action: Int,
    @JvmField val dialog: EditBookmarkDialog,
) : Runnable {

    override fun run() {
        when (action) {
            1 -> {
                dialog.showBookmarksView()
                dialog.loadCollectionsList()
            }
        }
    }
}
