/*
 * Picks a sync step for each issue. For a `LibraryBookItem`, the repository fetch is combined with
 * `ItemRefreshAction`, which deletes the item, and errors go to `ErrorToUnitMapper` through
 * `ActionDispatcher` kind 0. Any other issue runs `TaskCallable` kind 1.
 */
package app.di3

import app.library3.Issue
import app.library4.LibraryBookItem
import app.auth.TaskCallable

class ItemSyncMapper(private val holder: ReadingBooksHolder) : (Issue) -> io.reactivex.SingleSource<*> {

    override fun invoke(item: Issue): io.reactivex.SingleSource<*> {
        return if (item is LibraryBookItem) {
            val refreshed = wt.r_2(holder.booksRepository.fetchItems(item), ItemRefreshAction(item))
            @Suppress("UNCHECKED_CAST") wt.u_2(refreshed, ActionDispatcher(0, ErrorToUnitMapper) as mt.i_2<Throwable, jt.s_2<Unit>>)
        } else {
            wt.p_2(TaskCallable(1, item))
        }
    }
}
