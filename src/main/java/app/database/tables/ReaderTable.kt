package app.database.tables

import android.database.sqlite.SQLiteDatabase

/**
 * The latest issue dates that the reader knows for each newspaper of a service.
 */
class ReaderTable : DatabaseTable() {

    fun deleteServiceData(serviceId: Long, db: SQLiteDatabase) {
        db.delete(TABLE, "service_id=?", arrayOf(serviceId.toString()))
    }

    /** The articles of the library's issues, kept in the same database. */
    val articles: IssueArticlesTable
        get() = IssueArticlesTable(app.di4.PressReaderApp.getInstance().databaseHelper)

    companion object {
        const val TABLE = "newspapers_latest_date"
    }
}
