package app.librarystate

import app.catalog4.CatalogRepository
import app.core.StringResolver
import app.di3.BookLibrarySync
import app.hub.PublicationsHubViewModel
import app.inject.Provider
import app.library3.MyLibraryCatalog
import app.search.PublicationsSearchViewModel

/**
 * Builds one of two objects on each get(), picked by [type]: 0, the library sync over the catalog
 * repository ([first]) and my-library catalog ([second]); otherwise the publications hub view
 * model over the string resolver ([first]) and the publications search model ([second]).
 */
class LibraryProviderFactory(
    private val first: javax.inject.Provider<*>,
    private val second: javax.inject.Provider<*>,
    private val type: Int,
) : Provider<Any> {
    override fun get(): Any = when (type) {
        0 -> BookLibrarySync(first.get() as CatalogRepository, second.get() as MyLibraryCatalog)
        else -> PublicationsHubViewModel(first.get() as StringResolver, second.get() as PublicationsSearchViewModel)
    }
}
