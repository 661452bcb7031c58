/*
 * Takes the current hub sections and one loaded page of books, and maps each section in order.
 * Only Books sections are rebuilt; every other section is passed through as the same object. The
 * rebuilt list is then published as a Success on homeResultState.
 */
package app.hub

import app.book.BookPagedResult
import app.core.Result
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView

/**
 * Replaces the books section of the hub with the loaded books, placing a loader in front while more pages remain.
 */
class HubItemsBuilder(
        val viewModel: PublicationsHubViewModel,
        val hubItemViews: List<HubItemView<*>>?
) : (Any?) -> Unit {
    override fun invoke(it: Any?): Unit {
        // Any input that is not a BookPagedResult fails this cast with a ClassCastException.
        val bookPagedResult = it as BookPagedResult
        // A null section list is treated as empty, so an empty hub is published.
        val builtList = hubItemViews.orEmpty().map { origin ->
            return@map when (origin) {
                is HubItemView.Books -> {
                    val hasMoreToLoad = bookPagedResult.continuationToken != null
                    // Only SingleBook entries survive from the old section, so an earlier Loader
                    // is dropped rather than duplicated.
                    val oldBooks = origin.items.filterIsInstance<HubItem.SingleBook>()
                    // New books go ahead of old ones. For example, old [Loader, A, B] plus a page
                    // [C, D] with a token gives [Loader, C, D, A, B]; without a token it gives [C,
                    // D, A, B].
                    val merged = bookPagedResult.getItemsOrEmpty()
                            .map { b -> HubItem.SingleBook(b) } +
                            oldBooks
                    val items = (if (hasMoreToLoad) listOf(HubItem.Loader) else emptyList()) + merged

                    // The filter is reset to a fresh FilterFactory.create() on each rebuild, while
                    // the token and standout flag are kept.
                    HubItemView.Books(
                            items,
                            filter = FilterFactory.create(),
                            bookPagedResult.continuationToken,
                            origin.standout)
                }
                else -> origin
            }
        }

        viewModel.homeResultState.value = Result.Success(builtList, false)
    }
}
