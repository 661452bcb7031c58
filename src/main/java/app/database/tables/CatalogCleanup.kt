package app.database.tables

import android.database.sqlite.SQLiteDatabase

/**
 * Removes a service's bundles and its newspaper-to-bundle links from the catalog tables.
 */
object CatalogCleanup {
    @JvmStatic
    fun deleteByService(serviceId: Long, db: SQLiteDatabase) {
        val args = arrayOf(serviceId.toString())
        db.delete("newspapers_to_bundles", "service_id=?", args)
        db.delete("bundles", "service_id=?", args)
    }
}
