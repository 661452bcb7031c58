package orders

import android.database.sqlite.SQLiteDatabase

/** The recent orders of each service, kept in my_library_recent_orders. */
object RecentOrderStore {
    /** Deletes every recent order of the service with id [serviceId]. */
    @JvmStatic
    fun deleteForService(serviceId: Long, db: SQLiteDatabase): Int =
        db.delete("my_library_recent_orders", "service_id = ?", arrayOf(serviceId.toString()))
}
