package app.api

import app.catalog.loaders.LatestIssueInfoCallable
import app.catalog3.CatalogParser
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import uq.XmlDocument
import java.util.concurrent.Callable

/**
 * Asks the service for the latest issue of each publication in [issues] (get-latest-issue-info;
 * an empty list names none, and the service answers for all of its publications) and gives the
 * publications the answer names, as [CatalogParser] reads them, each marked with the service's id.
 */
class LatestIssuesCallable(
    private val service: Service,
    private val issues: List<Issue>
) : Callable<List<Issue>> {

    override fun call(): List<Issue> {
        val answer = LatestIssueInfoCallable(service, issues).call() as? XmlDocument ?: return emptyList()
        @Suppress("UNCHECKED_CAST")
        val latest = CatalogParser(xml.XmlDocument(answer.element)).call() as List<Issue>
        latest.forEach { it.timestamp = service.id }
        return latest
    }
}
