package app.api

import app.catalog.loaders.LatestIssueInfoCallable
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import uq.XmlDocument
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Asks the service for the latest issue of each publication in [issues] (get-latest-issue-info)
 * and moves each publication's issue date to the latest one the answer names. The answer holds one
 * element per publication with its "cid" and the latest issue's "date" as yyyyMMdd; publications
 * it does not name keep their date. Returns the same list.
 */
class LatestIssuesCallable(
    private val service: Service,
    private val issues: List<Issue>
) : Callable<List<Issue>> {

    override fun call(): List<Issue> {
        if (issues.isEmpty()) return issues
        val answer = LatestIssueInfoCallable(service, issues).call() as? XmlDocument ?: return issues
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        for (entry in answer.children) {
            val cid = entry.getAttribute("cid")
            val date = entry.getAttribute("date")
            if (cid.isEmpty() || date.isEmpty()) continue
            val latest = try {
                format.parse(date)
            } catch (e: ParseException) {
                null
            } ?: continue
            issues.filter { it.cid == cid }.forEach { it.issueDate = latest }
        }
        return issues
    }
}
