package network

import catalog.CatalogDao
import ct.d_2

/** Builds the [SyncService] over the catalog DAO. */
class SyncServiceFactory(
    private val catalogDaoProvider: d_2<CatalogDao>
) : d_2<SyncService> {
    override fun get(): SyncService = SyncService(catalogDaoProvider.get())
}
