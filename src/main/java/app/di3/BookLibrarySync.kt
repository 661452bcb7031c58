/*
 * Bundles the repository and library catalog that sync uses, with a shared lock.
 */
package app.di3

import app.catalog4.CatalogRepository
import app.library3.MyLibraryCatalog

class BookLibrarySync(val booksRepository: CatalogRepository, val myLibraryCatalog: MyLibraryCatalog) : app.librarystate.LibraryState {

    /**
     * `RemoteItemsApplier` synchronizes on this, so its check-then-add steps don't interleave.
     */
    val lock = Any()

}
