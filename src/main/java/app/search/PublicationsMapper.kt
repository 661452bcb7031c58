/*
 * Maps a list of publications to a PublicationsSearchResult that holds only newspapers. Each
 * publication is looked up by cid in the catalog, and the given filter is carried through
 * unchanged.
 */
package app.search

import app.catalog.Publication2
import app.core.Result
import app.database.tables.CatalogProvider
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class PublicationsMapper(
    private val filter: NewspaperFilter,
    private val viewModel: SearchViewModel
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val publications = p1 as List<Publication2>
        val newspapers = ArrayList<Issue>()
        for (pub in publications) {
            // Publications with no matching newspaper are dropped and the order is kept. For
            // example, 3 publications with one unknown cid give 2 issues. The first call resolves
            // catalogLazy, and the cast throws if the resolved value is not a CatalogProvider.
            val issue = (viewModel.catalogLazy.value as CatalogProvider).findNewspaper(null, pub.cid)
            if (issue != null) {
                newspapers.add(issue)
            }
        }
        // Every list apart from the newspapers is left empty and both trailing values are null, so
        // only the newspaper section carries data.
        return PublicationsSearchResult(
            filter,
            Result.Success(newspapers, false),
            emptyList(),
            emptyList(),
            emptyList(),
            null,
            null
        )
    }
}
