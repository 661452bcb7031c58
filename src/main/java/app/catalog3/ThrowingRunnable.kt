package app.catalog3

import app.core.ServiceLocator
import android.content.ContentValues
import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * A step of the latest-issue fetch. Kind 0 records each title's latest issue date in
 * newspapers_latest_date (on a database error the whole step fails) and passes the list on.
 */
class ThrowingRunnable(val kind: Int) : mt.i_2<List<Issue>, jt.s_2<List<Issue>>> {
    override fun apply(t: List<Issue>): jt.s_2<List<Issue>> = wt.p_2 {
        if (kind == 0) storeLatestDates(t)
        t
    }

    private fun storeLatestDates(issues: List<Issue>) {
        val dated = issues.filter { it.cid != null && it.issueDate != null }
        if (dated.isEmpty()) return
        val db = ServiceLocator.getInstance().databaseHelper.getDatabase() ?: return
        db.beginTransaction()
        try {
            val values = ContentValues()
            for (issue in dated) {
                val args = arrayOf(issue.timestamp.toString(), issue.cid)
                db.delete("newspapers_latest_date", "service_id=? AND cid=?", args)
                values.clear()
                values.put("service_id", issue.timestamp)
                values.put("cid", issue.cid)
                values.put("date_latest", issue.issueDate.time)
                db.insert("newspapers_latest_date", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
