package app.di3

import app.library3.Issue
import app.library4.LibraryBookItem
import app.auth.TaskCallable

class ItemSyncMapper(private val holder: ReadingBooksHolder) : (Issue) -> Any {

    override fun invoke(item: Issue): Any {
        // The fetchItems result for a library book passes through ItemRefreshAction. Its errors
        // become Unit. Other issues use TaskCallable kind 1.
        return if (item is LibraryBookItem) {
            val refreshed = wt.r_2(holder.booksRepository.fetchItems(item), ItemRefreshAction(item))
            wt.u_2(refreshed, ActionDispatcher(0, ErrorToUnitMapper))
        } else {
            wt.p_2(TaskCallable(1, item))
        }
    }
}
