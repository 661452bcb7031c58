package app.database.tables

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import logging.Logger

/**
 * The cities of the catalog, kept per service.
 */
object CitiesRepository {
    const val TABLE = "cities"

    /** Removes the cities of one service; a database without the table is left as it is. */
    @JvmStatic
    fun deleteForService(serviceId: Long, db: SQLiteDatabase) {
        try {
            db.delete(TABLE, "service_id=?", arrayOf(serviceId.toString()))
        } catch (e: SQLiteException) {
            Logger.error(e)
        }
    }
}
