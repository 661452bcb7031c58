package app.search

import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.reactivex.SingleSource

/**
 * Second step of a filter load in [CatalogCache]: while the service's catalog holds no newspapers
 * ([catalogEmpty]) the shared, still empty [issuesToAdd] list is returned, which the result
 * callback reads as "nothing loaded"; otherwise the stored newspapers matching [filter] are read.
 */
class IssuesLoader(
    private val issuesToAdd: ArrayList<Issue>,
    private val cache: CatalogCache,
    private val filter: NewspaperFilter
) : (Boolean) -> SingleSource<List<Issue>> {
    override fun invoke(catalogEmpty: Boolean): SingleSource<List<Issue>> =
        if (catalogEmpty) jt.s_2.i<List<Issue>>(issuesToAdd) else cache.lazyConfig.value.getNewspapers(filter)
}
