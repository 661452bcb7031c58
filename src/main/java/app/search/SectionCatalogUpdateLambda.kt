/*
 * Applies a section catalog result to the repository cache and reports it. If a reload was flagged
 * for the section, it then clears the flag and loads again.
 */
package app.search

import app.core.Result
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.Section

class SectionCatalogUpdateLambda(
        private val repository: LatestIssuesRepository,
        private val sectionKey: Pair<Service, Section>,
        private val currentItems: List<Issue>,
        private val loadingState: Result<List<Issue>>,
        private val onResult: (Result<out List<Issue>>) -> Unit
) : (List<Issue>?) -> Unit {

    override fun invoke(catalogItems: List<Issue>?) {
        // Read before the cache is updated; a missing flag counts as false.
        val needsReload = repository.sectionLoadingFlags[sectionKey] ?: false
        with(repository.sectionIssues) {
            // A null result matches neither branch, so the cache stays unchanged and onResult is
            // not called.
            when {
                // Identity check: getting back the very list the load started from stores and
                // reports loadingState, not a success.
                catalogItems === currentItems -> {
                    put(sectionKey, loadingState)
                    onResult(loadingState)
                }
                catalogItems != null -> {
                    val success = Result.success(loadingState, catalogItems)
                    put(sectionKey, success)
                    onResult.invoke(success)
                }
            }
        }
        if (needsReload) {
            // Removed first, so a later update for this key sees no flag unless it is set again.
            repository.sectionLoadingFlags.remove(sectionKey)
            repository.getSectionIssuesOrLoad(sectionKey, onResult)
        }
    }
}
