package catalog

import app.core.DatabaseHelper
import ct.d_2

/** Builds the [CatalogStore] over the app database. */
class CatalogStoreFactory(
    private val databaseHelperProvider: d_2<DatabaseHelper>
) : d_2<CatalogStore> {
    override fun get(): CatalogStore = CatalogStore(databaseHelperProvider.get())
}
