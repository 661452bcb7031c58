/*
 * Reads the catalog item list and passes it through PublicationSizeFilter. It then calls
 * LibraryItemsCallback and HideLoadingCallback, in that order, before emitting the filtered list.
 */
package app.subscription

import app.library3.Issue
import io.reactivex.Single

class LoadCatalogPipeline(
    private val library: LibraryViewModel
    ) : Function1<Unit, Single<List<Issue>>> {
    override fun invoke(unit: Unit): Single<List<Issue>> {
        return Single.fromCallable<List<Issue>> { library.myLibraryCatalog.itemList as List<Issue> }
            .map(PublicationSizeFilter(library))
            .doOnSuccess(LibraryItemsCallback(library))
            .doOnSuccess(HideLoadingCallback(library))
    }
}
