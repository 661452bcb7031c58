package app.catalog.search

import app.catalog.Publication2
import app.core.Result
import app.search.SearchViewModel
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

/**
 * Turns the next page of a publications search into the whole result: the publications found are
 * matched to the catalog's newspapers by cid (unmatched ones are dropped) and appended to the
 * [newspapers] already shown, under the search's current filter.
 */
class NextPageMapper(
    private val newspapers: List<Issue>,
    private val repository: SearchViewModel
) : (List<Publication2>) -> PublicationsSearchResult {

    override fun invoke(publications: List<Publication2>): PublicationsSearchResult {
        val all = ArrayList<Issue>(newspapers.size + publications.size)
        all.addAll(newspapers)
        for (publication in publications) {
            repository.catalog.findNewspaper(null, publication.cid)?.let { all.add(it) }
        }
        return PublicationsSearchResult(repository.filter, Result.Success(all, false))
    }
}
