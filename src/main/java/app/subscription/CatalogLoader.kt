/*
 * Runs one catalog refresh. It zips a loaded item list with the repository's sections and feeds
 * the combined result through the sync pipeline. Errors from that pipeline go to LogErrorLambda
 * through onErrorResumeNext. It then reads and filters the catalog through LoadCatalogPipeline.
 * LibraryViewModel runs one instance for each refresh signal.
 */
package app.subscription

import app.di3.BiFunctionAdapter
import app.di3.CallableItemLoader
import app.di3.LogErrorLambda
import app.di3.SyncDiffFunction
import app.di3.SyncPipelineLambda
import app.library3.Issue
import app.library4.LibraryBookItem
import io.reactivex.Single
import io.reactivex.SingleSource

class CatalogLoader(
    private val library: LibraryViewModel
    ) : Function1<Unit, Single<List<Issue>>> {
    override fun invoke(unit: Unit): Single<List<Issue>> {
        val sync = library.updateMyLibraryBookItemsCatalog
        @Suppress("UNCHECKED_CAST")
        return Single.zip(
            Single.fromCallable(CallableItemLoader(0, sync)).map { it as List<LibraryBookItem> },
            sync.booksRepository.getSections(),
            BiFunctionAdapter(SyncDiffFunction)
        )
            .flatMap { SyncPipelineLambda(sync).invoke(it) as SingleSource<Unit> }
            .onErrorResumeNext(LogErrorLambda)
            .flatMap(LoadCatalogPipeline(library))
    }
}
