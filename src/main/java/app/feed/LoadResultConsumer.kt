package app.feed

import app.actions.EditBookmarkDialog
import app.collections.bookmark.BookmarkCollectionsAdapter
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * Takes the loaded bookmark collections: kind 5 puts them in the bookmark dialog's list, already
 * checked where the dialog was opened with a selection, and shows the list.
 */
class LoadResultConsumer(private val kind: Int, private val target: Any) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            5 -> {
                val dialog = target as EditBookmarkDialog
                @Suppress("UNCHECKED_CAST")
                val collections = (t as? List<Collection>).orEmpty()
                val adapter = dialog.adapter ?: BookmarkCollectionsAdapter(collections, null, emptySet(), null, false).also {
                    dialog.adapter = it
                    dialog.bookmarksList.adapter = it
                }
                adapter.setCollections(collections)
                dialog.selectedIds?.let { ids ->
                    for (collection in collections) {
                        val id = collection.id ?: continue
                        if (id in ids) {
                            @Suppress("UNCHECKED_CAST")
                            (adapter.selectedCollections as MutableSet<Any?>).add(id)
                        }
                    }
                }
                adapter.notifyDataSetChanged()
                dialog.dismissProgress()
                dialog.showContent()
            }
        }
    }
}
