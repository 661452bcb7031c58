/*
 * Turns found publications into a PublicationsSearchResult. Each publication's cid is looked up as
 * an issue in the view model's catalog, and unmatched publications are dropped. The result carries
 * the view model's filter and a success state of the merged list, with the other lists empty and
 * the last two fields null.
 */
package app.search

import app.catalog.Publication2
import app.core.Result
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult

internal class PublicationsSearchLambda(
        val currentItems: List<Issue>,
        val viewModel: SearchViewModel
) :
        (List<Publication2>) -> PublicationsSearchResult {
    override fun invoke(publications: List<Publication2>): PublicationsSearchResult {
        val issues = ArrayList<Issue>()
        // findIssue gets null as its first argument; null results are skipped.
        publications.mapNotNullTo(issues) { pub ->
            viewModel.catalog.findIssue(null, pub.cid)
        }
        // Current items first, followed by found issues not already present
        val newIssues = ArrayList<Issue>().apply {
            addAll(currentItems)
            // Duplicates are checked only against currentItems, so repeats among the found issues
            // stay. Current [A, B] and found [B, C] give [A, B, C].
            addAll(issues.filter { !currentItems.contains(it) })
        }

        return PublicationsSearchResult(
                viewModel.filter,
                Result.Success<List<Issue>>(newIssues, false),
                emptyList(),
                emptyList(),
                emptyList(),
                null,
                null
        )
    }
}
