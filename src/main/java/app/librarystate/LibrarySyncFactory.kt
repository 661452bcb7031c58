package app.librarystate

import app.catalog4.CatalogRepository
import app.di3.CollectionBooksHolder
import app.inject.Provider

/**
 * Builds a new holder of the books of the user's collections on every get, from the catalog
 * repository of that moment.
 */
class LibrarySyncFactory(
    private val catalogRepositoryProvider: javax.inject.Provider<CatalogRepository>,
) : Provider<CollectionBooksHolder> {
    override fun get(): CollectionBooksHolder = CollectionBooksHolder(catalogRepositoryProvider.get())
}
