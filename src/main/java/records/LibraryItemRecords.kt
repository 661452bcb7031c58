package records

import app.library3.Issue
import app.storage.IssueStatsTable
import app.storage.LibraryItemsTable

/**
 * The stored records of a library item: its my_library_items row and its opening stats.
 */
object LibraryItemRecords {

    @JvmStatic
    fun remove(item: Issue) {
        LibraryItemsTable.delete(item)
        IssueStatsTable.delete(item.getIssueId())
    }
}
