package app.library3

import app.storage.LibraryItemsTable

/**
 * Keeps library items in my_library_items.
 */
object IssueRepository {

    /**
     * Writes the item's values. An item not stored yet is inserted and takes its new row id.
     */
    @JvmStatic
    fun save(item: Issue) {
        if (item.id > 0L) {
            LibraryItemsTable.update(item)
        } else {
            val rowId = LibraryItemsTable.insert(item)
            if (rowId > 0L) item.id = rowId
        }
    }
}
