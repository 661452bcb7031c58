package app.mylibrary

import app.catalog4.CatalogRepository
import app.di3.BookLibrarySync
import app.di3.CollectionBooksHolder
import app.di3.ReadingBooksHolder
import app.inject.Provider
import app.library2.BookOpener
import app.library3.MyLibraryCatalog
import app.subscription.LibraryViewModel

/**
 * Builds a new library view model on every get, resolving its six dependencies at that moment.
 * The book opener provider must build BookOpener instances, and the library state provider
 * BookLibrarySync instances.
 */
class LibraryViewModelFactory(
    private val bookOpenerProvider: javax.inject.Provider<*>,
    private val catalogRepositoryProvider: javax.inject.Provider<CatalogRepository>,
    private val readingBooksProvider: javax.inject.Provider<ReadingBooksHolder>,
    private val collectionBooksProvider: javax.inject.Provider<CollectionBooksHolder>,
    private val libraryStateProvider: javax.inject.Provider<*>,
    private val myLibraryCatalogProvider: javax.inject.Provider<MyLibraryCatalog>,
) : Provider<LibraryViewModel> {
    override fun get(): LibraryViewModel = LibraryViewModel(
        bookOpenerProvider.get() as BookOpener,
        catalogRepositoryProvider.get(),
        readingBooksProvider.get(),
        collectionBooksProvider.get(),
        libraryStateProvider.get() as BookLibrarySync,
        myLibraryCatalogProvider.get(),
    )
}
