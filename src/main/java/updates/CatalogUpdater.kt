package updates

import app.catalog3.ManagerRegistry
import com.evsanor.pressreader.android.core.Service

object CatalogUpdater {

    /**
     * Drops the service's catalog manager and its stored catalog rows; with reload a new manager
     * is started at once and fetches the catalog again.
     */
    @JvmStatic
    fun reset(service: Service, reload: Boolean) {
        val old = synchronized(ManagerRegistry::class.java) {
            ManagerRegistry.managers.get(service.id)?.also { ManagerRegistry.managers.remove(service.id) }
        }
        old?.purgeServiceData()
        if (reload) {
            ManagerRegistry.getManager(service, true)
        }
    }
}
