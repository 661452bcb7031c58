/*
 * Builds the featured list with a TrendingHeader in front of the loaded items. The list is stored
 * as a success state on issuesState and then passed to onResult.
 */
package app.search

import app.catalog3.SearchItem
import app.core.Result

internal class FeaturedItemsLambda(
        private val viewModel: PublicationsSearchViewModel2,
        private val onResult: (Result<List<SearchItem>>) -> Unit
) : (List<SearchItem>) -> Unit {

    override fun invoke(items: List<SearchItem>) {
        val featuredItems: MutableList<SearchItem> =
            arrayListOf<SearchItem>(SearchItem.TrendingHeader).apply {
                // Index 1 puts the items after the header: items [a, b] give [TrendingHeader, a,
                // b].
                addAll(1, items)
            }
        val newState = Result.success<List<SearchItem>>(viewModel.issuesState, featuredItems)
        viewModel.issuesState = newState
        onResult.invoke(newState)
    }
}
