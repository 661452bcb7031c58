package app.librarystate

import app.catalog4.CatalogRepository
import app.di3.ReadingBooksHolder
import app.inject.Provider

/**
 * Builds a new holder of the books being read on every get, from the catalog repository of that
 * moment.
 */
class LibraryItemsFactory(
    private val catalogRepositoryProvider: javax.inject.Provider<CatalogRepository>,
) : Provider<ReadingBooksHolder> {
    override fun get(): ReadingBooksHolder = ReadingBooksHolder(catalogRepositoryProvider.get())
}
