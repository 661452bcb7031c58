package app.storage

import android.database.sqlite.SQLiteDatabase

/**
 * Removes the catalog rows of one service that the catalog reload does not clear table by table.
 */
object ServiceDataCleaner {
    @JvmStatic
    fun deleteForService(serviceId: Long, db: SQLiteDatabase) {
        db.delete("newspaper_edition", "service_id=?", arrayOf(serviceId.toString()))
    }
}
