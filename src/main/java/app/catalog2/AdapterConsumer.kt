package app.catalog2

import app.collections.bookmark.BookmarkCollectionsAdapter
import app.actions.EditBookmarkDialog
import app.layout.OemOrderFragment

/**
 * Consumer adapter: kinds 0 to 4 forward the value to a one-argument function,
 * any other kind installs a loaded adapter on an [EditBookmarkDialog].
 */
class AdapterConsumer(
    private val kind: Int,
    private val target: Any,
) : mt.e_2<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        // Kinds 0 to 4 need target to be a one-argument function. Kinds 0, 1, 2 and 4 behave
        // identically.
        when (kind) {
            0 -> (target as (Any?) -> Any?).invoke(t)
            1 -> (target as (Any?) -> Any?).invoke(t)
            2 -> (target as (Any?) -> Any?).invoke(t)
            // The value read here is never used. Kind 3 still forwards t exactly like the others.
            3 -> run {
                // Reads OemOrderFragment's static state before forwarding.
                val classInit = Class.forName(OemOrderFragment::class.java.name)
                (target as (Any?) -> Any?).invoke(t)
            }
            4 -> (target as (Any?) -> Any?).invoke(t)
            else -> {
                // Set the adapter on the dialog's list, then refresh the dialog.
                val dlg = target as EditBookmarkDialog
                // target must be an EditBookmarkDialog and t a BookmarkCollectionsAdapter, or the
                // casts throw.
                val adapter = t as BookmarkCollectionsAdapter
                dlg.adapter = adapter
                dlg.bookmarksList.setAdapter(adapter)
                dlg.showContent()
            }
        }
    }
}
