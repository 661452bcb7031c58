package app.storage

import app.database.tables.DatabaseTable
import app.di4.PressReaderApp

/**
 * my_library_stats: one row for each time an issue was opened, with whether the server has been
 * told of it.
 */
object IssueStatsTable {

    /** An issue's openings: when each one happened and how many the server has not had yet. */
    class Stats(@JvmField val openTimes: List<String>, @JvmField val unreported: Int)

    @JvmStatic
    fun load(issueId: String?): Stats {
        val openTimes = ArrayList<String>()
        var unreported = 0
        if (issueId != null) {
            val db = PressReaderApp.getInstance().databaseHelper.getDatabase()
            DatabaseTable.query(db, "my_library_stats", arrayOf("open_time", "reported"), "issue_id=?", arrayOf(issueId), "open_time")?.use { cursor ->
                while (cursor.moveToNext()) {
                    openTimes.add(cursor.getString(0) ?: "")
                    if (cursor.getInt(1) == 0) {
                        unreported++
                    }
                }
            }
        }
        return Stats(openTimes, unreported)
    }

    @JvmStatic
    fun delete(issueId: String?) {
        if (issueId == null) {
            return
        }
        val db = PressReaderApp.getInstance().databaseHelper.getDatabase() ?: return
        try {
            db.delete("my_library_stats", "issue_id=?", arrayOf(issueId))
        } catch (e: Exception) {
            logging.Logger.error(e)
        }
    }
}
