package app.search

import app.core.Result
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.publications.model.Section

/**
 * Stores a section's loaded newspapers and notifies [notify]; the shared [results] list coming
 * back means nothing was loaded, so [previous] is stored again. A reload flagged meanwhile runs
 * afterwards.
 */
class SectionIssuesLoadedConsumer(
    private val repository: LatestIssuesRepository,
    private val key: Pair<Service, Section>,
    private val results: ArrayList<Issue>,
    private val previous: Result<List<Issue>>,
    private val notify: (Result<List<Issue>>) -> Unit
) : (List<Issue>) -> Unit {
    override fun invoke(list: List<Issue>) {
        val reload = repository.sectionLoadingFlags[key] ?: false
        if (list === results) {
            repository.sectionIssues[key] = previous
        } else {
            val success = Result.success(previous, list)
            repository.sectionIssues[key] = success
            notify(success)
        }
        if (reload) {
            repository.sectionLoadingFlags.remove(key)
            repository.getSectionIssuesOrLoad(key, notify)
        }
    }
}
