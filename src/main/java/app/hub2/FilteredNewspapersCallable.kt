/*
 * Builds the hub's publication data as a Callable, so it can run on another thread. It copies the
 * view model's latest-only flag and current cid, sorts the given issues by the view model's sort
 * order, and wraps each issue as a hub newspaper item with the filter attached. The view model
 * fields are read when call runs, not when the callable is built.
 */
package app.hub2

import app.publications.PublicationData
import app.startup.AppConfiguration
import com.google.android.gms.internal.play_billing.m3_2
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import java.util.concurrent.Callable
import app.database.tables.CatalogProvider

class FilteredNewspapersCallable(
    private val viewModel: HubViewModel,
    private val newspapers: List<Issue>,
    private val filter: NewspaperFilter
) : Callable<PublicationData> {

    override fun call(): PublicationData {
        val newCollections = PublicationData()
        newCollections.isSingleTitle = viewModel.latestIssuesOnly
        newCollections.thumbnailUrl = viewModel.currentCid

        // Default order uses only the default comparator. The Date and other branches add the
        // default comparator as a second argument alongside their own.
        val sorted: List<Issue> = when (viewModel.sortOrder) {
            AppConfiguration.SortOrder.Default -> {
                newspapers.sortedWith(CatalogProvider.DefaultComparator())
            }

            AppConfiguration.SortOrder.Date -> {
                // The first entry is moved to the end, the rest is sorted by date
                val notSortableList = newspapers.take(1)
                val sortedByDate = newspapers.drop(1).sortedWith(
                    m3_2.b(
                        CatalogProvider.DateComparator(),
                        CatalogProvider.DefaultComparator()
                    )
                )
                sortedByDate + notSortableList
            }

            else -> {
                newspapers.sortedWith(
                    m3_2.b(
                        CatalogProvider.OrderComparator(),
                        CatalogProvider.DefaultComparator()
                    )
                )
            }

        }

        // Each item gets the negation of latestIssuesOnly, so in a latest-only hub every item
        // carries false.
        newCollections.newspapers =
            sorted.map { HubItem.Newspaper(it, viewModel.latestIssuesOnly.not()) }
        newCollections.filter = filter
        return newCollections

    }
}
