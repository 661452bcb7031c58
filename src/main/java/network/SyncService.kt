package network

import catalog.CatalogDao

/** Synchronises the catalog kept through the [CatalogDao]. */
class SyncService(
    val catalogDao: CatalogDao
)
