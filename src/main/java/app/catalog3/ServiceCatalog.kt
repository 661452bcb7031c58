/*
 * Wraps a catalog loader's service and holds the publication model that the parsers produce. Its
 * companion removes everything stored for a service across several tables through one database
 * handle.
 */
package app.catalog3

import android.database.sqlite.SQLiteDatabase
import com.evsanor.pressreader.android.core.Service
import app.database.tables.CatalogCleanup
import app.database.tables.deleteByService
import app.di4.AppComponents

class ServiceCatalog(catalog: CatalogLoader) {
    val service: Service = catalog.service

    companion object {
        @JvmStatic
        fun deleteServiceData(serviceCatalog: ServiceCatalog, db: SQLiteDatabase) {
            val service = serviceCatalog.service
            db.delete("categories", "service_id=?", arrayOf(service.id.toString()))
            AppComponents.getInstance().issueRepository.deleteByService(service.id, db)
            CatalogCleanup.deleteByService(service.id, db)
            db.delete("newspaper_edition", "service_id=" + service.id, null)
        }
    }

    class Publication2(
            val cid: String,
            val tag: String,
            val categories: List<String>,
            val supplements: List<String>,
            val editions: List<String>,
            val nightEdition: String
    ) {
        /**
         * Two publications are equal only when all six fields match. The lists are compared
         * element by element in order, so the same categories listed in another order count as
         * different.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Publication2) return false
            return other.cid == this.cid &&
                    other.tag == this.tag &&
                    other.categories == this.categories &&
                    other.supplements == this.supplements &&
                    other.editions == this.editions &&
                    other.nightEdition == this.nightEdition
        }

        override fun hashCode(): Int {
            return ((((this.cid.hashCode() * 31 +
                    this.tag.hashCode()) * 31 +
                    this.categories.hashCode()) * 31 +
                    this.supplements.hashCode()) * 31 +
                    this.editions.hashCode()) * 31 +
                    this.nightEdition.hashCode()
        }

        override fun toString(): String {
            return "Publication(" +
                    "cid=$cid, " +
                    "tag=$tag, " +
                    "categories=$categories, " +
                    "supplements=$supplements, " +
                    "editions=$editions, " +
                    "nightEdition=$nightEdition)"
        }
    }

    /**
     * Pairs a loader with the publications it produced, for listeners of the loaded event.
     */
    data class CustomCatalogLoadedEvent(val catalog: CatalogLoader, val publications: List<Publication2>)
}
