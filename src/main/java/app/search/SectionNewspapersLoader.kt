package app.search

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.SingleSource

/**
 * Second step of a section load in [LatestIssuesRepository]: the code's [CatalogFilterLambda]. When
 * the service's catalog holds newspapers the shared [results] list is handed on; otherwise the
 * catalog's newspapers matching [filter] are read.
 */
class SectionNewspapersLoader(
    private val results: ArrayList<Issue>,
    private val repository: LatestIssuesRepository,
    private val filter: NewspaperFilter
) : (Boolean) -> SingleSource<List<Issue>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(hasNewspapers: Boolean): SingleSource<List<Issue>> =
        CatalogFilterLambda(results, repository, filter)(hasNewspapers) as SingleSource<List<Issue>>
}
