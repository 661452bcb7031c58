/*
 * Fetches the issue dates of one publication from a service with a get-issue-dates XML request.
 * call builds the body from the first CID, an optional end date and an optional limit. It lets the
 * date listeners fill the list while the response is parsed, sorts the list with
 * IssueDateDescComparator, and then drops any dates later than the end date.
 */
package app.search

import app.catalog.loaders.XmlRequest
import app.catalog.loaders.IssueDateDescComparator
import app.catalog.loaders.IssueDateStartListener
import app.catalog.loaders.IssueDateEndListener
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import app.core.BooleanFlag

internal class IssueDatesCallable(
    private val cids: List<String>,
    private val key: Pair<Service, String>,
    private val useLimit: Boolean,
    private val owner: LatestIssuesRepository,
    private val endDate: Date?
) : Callable<List<IssueDateInfo>> {
    override fun call(): List<IssueDateInfo> {
        // Only the first CID is used, and an empty cids list throws NoSuchElementException here.
        val cid = cids.first()
        val service = key.first
        // A page size of 0 means no limit element is sent.
        val pageSize = if (useLimit) owner.issuesLimit else 0
        // The end date is formatted as yyyy-MM-dd in the US locale, so the digits do not depend on
        // the device locale. Without an end date the body is just the CID and format elements.
        var body = "<CID>$cid</CID>".let {
            endDate?.let { date ->
                it + "<end-date>${SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)}</end-date>"
            } ?: it
        } + "<format>simple</format>"

        if (pageSize > 0) {
            body += "<limit>$pageSize</limit>"
        }

        var issues = ArrayList<IssueDateInfo>()
        val stopFlag = BooleanFlag<Any?>()
        val action = XmlRequest("get-issue-dates", false)

        action.body = body
        action.root.getChild("date").apply {
            setStartElementListener(IssueDateStartListener(stopFlag, issues))
            setEndTextElementListener(IssueDateEndListener(stopFlag))
        }
        action.execute(service, null)
        Collections.sort(issues, IssueDateDescComparator())

        endDate?.let { date ->
            val filteredIssues = ArrayList<IssueDateInfo>()

            for (item in issues) {
                // Keeps dates on or before endDate and items with no date, because a null date
                // makes the test false. Only dates strictly after endDate are removed.
                if (item.date?.after(date) != true) filteredIssues.add(item)
            }

            issues = filteredIssues
        }

        return issues
    }
}
