/*
 * On a section catalog failure, builds an error state from loadingState with no message text and
 * the flag true. It stores that state in sectionIssues under sectionKey and reports it to
 * onResult; the throwable itself is ignored.
 */
package app.search

import app.core.Result
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.Section

class SectionCatalogErrorLambda(
        private val loadingState: Result<List<Issue>>,
        private val repository: LatestIssuesRepository,
        private val sectionKey: Pair<Service, Section>,
        private val onResult: (Result<out List<Issue>>) -> Unit
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Result.error<List<Issue>>(loadingState, "", true).let { newState ->
            repository.sectionIssues[sectionKey] = newState
            onResult.invoke(newState)
        }
    }
}
