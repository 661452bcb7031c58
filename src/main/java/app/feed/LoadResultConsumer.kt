package app.feed

import app.actions.EditBookmarkDialog
import app.collections.bookmark.BookmarkCollectionsAdapter

/**
 * Takes the loaded bookmark collections: kind 5 shows, in the bookmark dialog's list, the adapter
 * that the dialog's source made of them (`ListConverter`), with the collections the item is already
 * in checked.
 */
class LoadResultConsumer(private val kind: Int, private val target: Any) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            5 -> {
                val dialog = target as EditBookmarkDialog
                val adapter = t as BookmarkCollectionsAdapter
                dialog.adapter = adapter
                dialog.bookmarksList.adapter = adapter
                dialog.dismissProgress()
                dialog.showContent()
            }
        }
    }
}
