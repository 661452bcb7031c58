package app.search

import app.core.Result
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.Section

/** A section load failed: an error state built on [previous] is stored and passed to [notify]. */
class SectionIssuesErrorConsumer(
    private val previous: Result<List<Issue>>,
    private val repository: LatestIssuesRepository,
    private val key: Pair<Service, Section>,
    private val notify: (Result<List<Issue>>) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val state = Result.error(previous, "", false)
        repository.sectionIssues[key] = state
        notify(state)
    }
}
