package app.search

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.SingleSource

/**
 * Second step of a section load in [LatestIssuesRepository]: while the service's catalog holds no
 * newspapers ([catalogEmpty]) the shared, still empty [results] list is returned; otherwise the
 * stored newspapers matching [filter] are read.
 */
class SectionNewspapersLoader(
    private val results: ArrayList<Issue>,
    private val repository: LatestIssuesRepository,
    private val filter: NewspaperFilter
) : (Boolean) -> SingleSource<List<Issue>> {
    override fun invoke(catalogEmpty: Boolean): SingleSource<List<Issue>> =
        if (catalogEmpty) jt.s_2.i<List<Issue>>(results) else repository.repositoryLazy.value.getNewspapers(filter)
}
