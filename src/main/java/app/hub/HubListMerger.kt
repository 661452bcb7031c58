/*
 * Builds one book list with extraItems first, followed by the page's items. It stores that list
 * and the next-page token on the search view model.
 */
package app.hub

import app.book.Book
import app.book.BookPagedResult
import app.core.Result

class HubListMerger(
        val extraItems: List<Book>?,
        val viewModel: SearchViewModel
) : Function1<Any?, Any?> {

    override fun invoke(it: Any?): Unit {
        val books = it as BookPagedResult

        val merged = ArrayList<Book>()
        // A null extraItems list adds nothing.
        extraItems?.also { merged.addAll(it) }
        merged.addAll(books.getItemsOrEmpty())

        with(viewModel) {
            val current = titleResults.d()
            // A Success is written only when titleResults already holds a value; otherwise null is
            // written. The flag is true while a continuation token exists.
            titleResults.k(if (current != null) {
                Result.Success(merged, books.continuationToken != null)
            } else {
                null
            })
            // The token is stored in both branches, so the next page request uses it even when the
            // results were cleared.
            booksNextPageToken = books.continuationToken
        }
    }
}
