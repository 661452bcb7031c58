package app.catalog3

import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * Joins a catalog load with the latest-issue fetch that ran beside it: the latest issue dates are
 * stored through the loader (which also ends its fetch) and copied onto the catalog's titles with
 * the same cid. Gives the catalog's titles.
 */
class LatestIssuesMapper(val loader: CatalogLoader) : mt.c_2<List<Issue>, List<Issue>, List<Issue>> {
    override fun c(t1: List<Issue>, t2: List<Issue>): List<Issue> {
        loader.updateIssueDates(t2)
        if (t2.isNotEmpty()) {
            val latestByCid = t2.filter { it.cid != null && it.issueDate != null }.associateBy { it.cid }
            for (issue in t1) {
                latestByCid[issue.cid]?.let { issue.issueDate = it.issueDate }
            }
        }
        return t1
    }
}
