/*
 * Handles one of two item kinds chosen by kind: it removes a service's catalog when the service's
 * enabled state changes, or it logs a failure.
 */
package app.catalog3

import functional.ThrowingConsumer
import qp.EventBus
import app.events.CatalogRemovedEvent
import app.events.ServiceEnabledChanged
import xz.Logger

// kind 0 drops the catalog of the given service, any other kind logs the given error
class CatalogRemover(val kind: Int) : ThrowingConsumer<Any> {
    override fun accept(item: Any) {
        when (kind) {
            0 -> {
                // A wrong item type for the kind throws ClassCastException. Purge and registry
                // removal both finish before CatalogRemovedEvent is posted.
                item as ServiceEnabledChanged
                val service = item.service
                val catalog = ManagerRegistry.getManager(service, false)
                catalog.purgeServiceData()
                ManagerRegistry.managers.remove(service.id)
                EventBus.instance.post(CatalogRemovedEvent())
            }
            else -> {
                val throwable = item as Throwable
                Logger.log(throwable)
            }
        }
    }
}
