package app.catalog3

import app.database.tables.DbUtils
import com.evsanor.pressreader.android.core.catalog.Issue
import java.util.concurrent.Callable

/**
 * The titles stored for the loader's service (one per cid), as the list whose latest issues are
 * then asked for.
 */
class FetchLatestIssuesTask(val loader: CatalogLoader) : Callable<List<Issue>> {
    override fun call(): List<Issue> {
        val serviceId = loader.service.id
        val issues = ArrayList<Issue>()
        val cursor = DbUtils.rawQuery(
            "SELECT DISTINCT cid FROM newspapers WHERE service_id=?",
            arrayOf(serviceId.toString())
        ) ?: return issues
        cursor.use {
            while (it.moveToNext()) {
                val issue = Issue()
                issue.cid = it.getString(0)
                issue.timestamp = serviceId
                issues.add(issue)
            }
        }
        return issues
    }
}
