/*
 * A function object that takes a clearCurrentResults flag and returns an untyped result. When the
 * flag is true, the stored articles go to jt.s_2.i. When it is false, the catalog load for the
 * filter and a NewspaperListFilter built on the same filter go to wt.r_2.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class CatalogFilterLambda(
        private val articles: List<Issue>,
        private val repository: LatestIssuesRepository,
        private val filter: NewspaperFilter
) : (Boolean) -> Any {

    override fun invoke(clearCurrentResults: Boolean): Any {
        return if (clearCurrentResults) {
            jt.s_2.i(articles)
        } else {
            // Catalog request for the filter, mapped through the newspaper list filter
            wt.r_2(repository.catalog.load(filter), NewspaperListFilter(filter))
        }
    }
}
