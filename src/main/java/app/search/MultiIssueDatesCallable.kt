/*
 * Fetches issue dates for several publications in one get-multiple-issue-dates request. The body
 * lists all CIDs joined by commas. It adds the end date and page size only when a limit applies,
 * and always adds the skip offset. Results are sorted with IssueDateDescComparator, and unlike the
 * single-publication request they are not filtered by the end date afterwards.
 */
package app.search

import android.text.TextUtils
import app.catalog.loaders.IssueDateDescComparator
import app.catalog.loaders.IssueDateEndListener
import app.catalog.loaders.IssueDateStartListener
import app.catalog.loaders.XmlRequest
import app.core.BooleanFlag
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

internal class MultiIssueDatesCallable(
    private val cids: List<String>,
    private val endDate: Date?,
    private val useLimit: Boolean,
    private val owner: LatestIssuesRepository,
    private val offset: Int,
    private val key: Pair<Service, String>
) : Callable<List<IssueDateInfo>> {
    override fun call(): List<IssueDateInfo> {
        val service = key.first
        val pageSize = if (useLimit) owner.issuesLimit else 0
        var body = "<CIDs>" + TextUtils.join(",", cids) + "</CIDs>"

        if (pageSize > 0) {
            // The end date is sent only together with a page size. When useLimit is false or
            // issuesLimit is 0, it is ignored.
            if (endDate != null) {
                body += "<end-date>" + SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate) + "</end-date>"
            }
            body += "<page-size>$pageSize</page-size>"
        }

        // With cids a and b, a limit of 20 and an offset of 40, the body is
        // <CIDs>a,b</CIDs><page-size>20</page-size><skip>40</skip>.
        body += "<skip>$offset</skip>"

        val issues = ArrayList<IssueDateInfo>()
        val booleanFlag = BooleanFlag<Any?>()
        val action = XmlRequest("get-multiple-issue-dates", false)

        action.body = body
        action.root.getChild("date").apply {
            setStartElementListener(IssueDateStartListener(booleanFlag, issues))
            setEndTextElementListener(IssueDateEndListener(booleanFlag))
        }

        action.execute(service, null)
        Collections.sort(issues, IssueDateDescComparator())
        return issues
    }
}
