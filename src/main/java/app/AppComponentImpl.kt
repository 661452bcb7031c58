package app

import app.catalog4.CatalogRepository
import app.di4.AppComponent2
import app.library2.BookOpener
import app.inject.Provider

/**
 * The app component seen by the publication and search screens: book opening and the books
 * catalog, both taken from the underlying component graph.
 */
class AppComponentImpl(private val graph: AppComponent2) {

    val booksRepositoryProvider: Provider<CatalogRepository>
        get() = graph.catalogRepositoryProvider

    /** A new book opener on each call. */
    fun openBookHelper(): BookOpener = graph.buildSession()
}
