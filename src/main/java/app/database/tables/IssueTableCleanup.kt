package app.database.tables

import android.database.sqlite.SQLiteDatabase

/** Removes the service's newspapers (the issue rows of its catalog). */
fun IssueTable.deleteByService(serviceId: Long, db: SQLiteDatabase) {
    db.delete("newspapers", "service_id=?", arrayOf(serviceId.toString()))
}
