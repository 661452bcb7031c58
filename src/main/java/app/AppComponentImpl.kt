package app

import app.catalog4.CatalogRepository
import app.library2.BookOpener
import app.inject.Provider

/**
 * The app component seen by the publication and search lists: book opening and the books
 * catalog, both taken from the app's component graph.
 */
class AppComponentImpl(private val graph: app.component.AppComponent) {

    val booksRepositoryProvider: Provider<CatalogRepository> = Provider { graph.catalogRepository }

    /** The view-model factories of the app's component graph. */
    val viewModelFactoryProvider get() = graph.viewModelFactoryProvider

    /** A new book opener on each call. */
    fun openBookHelper(): BookOpener = BookOpener(graph.catalogRepository, graph.coreComponent.serviceManager())
}
