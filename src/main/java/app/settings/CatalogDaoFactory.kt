package app.settings

import app.core.DatabaseHelper
import app.di4.ContextModule
import catalog.CatalogDao
import ct.d_2

/** Builds the [CatalogDao] over the app database. */
class CatalogDaoFactory(
    private val module: ContextModule,
    private val databaseHelperProvider: d_2<DatabaseHelper>
) : d_2<CatalogDao> {
    override fun get(): CatalogDao = CatalogDao(databaseHelperProvider.get())
}
