/*
 * Appends a new page of interests to the earlier ones and publishes the merged list as book
 * results, unless those results were never set.
 */
package app.hub

import app.catalog.Interest
import app.catalog2.InterestsManager
import app.core.Result

class MergeItemsHandler(
    private val existingItems: List<Interest>?,
    private val pageSizer: InterestsManager,
    private val viewModel: SearchViewModel,
) : Function1<List<Interest>, Unit> {
    override fun invoke(newItems: List<Interest>) {
        val items = arrayListOf<Interest>()
        existingItems?.let { items.addAll(it) }

        InterestsManager.addNewInterests(items, newItems)

        viewModel.bookResults.apply {
            value = if (value != null) {
                // A full page suggests more may follow; for example, a cache size of 20 and 20 new
                // items give true, while 12 items give false.
                val moreAvailable = newItems.size >= pageSizer.cacheSize
                Result.Success(items, moreAvailable)
            } else null
        }
    }
}
