package app.subscription

import app.di3.CallableItemLoader
import app.di3.LogErrorLambda
import app.di3.SyncDiffFunction
import app.di3.SyncRequestMapper
import app.library3.Issue
import io.reactivex.Single

class CatalogLoader(
    private val library: LibraryViewModel
    ) : Function1<Unit, Single<List<Issue>>> {
    override fun invoke(unit: Unit): Single<List<Issue>> {
        // Both the local items and the fetched books must arrive before diffing. Failures in
        // fetch, diff or sync go to LogErrorLambda.
        return Single.zip(
            Single.fromCallable(CallableItemLoader(0, library.updateMyLibraryBookItemsCatalog)),
            library.updateMyLibraryBookItemsCatalog.booksRepository.getSections(),
            SyncDiffFunction
        )
            .flatMap(SyncRequestMapper(library.updateMyLibraryBookItemsCatalog))
            .onErrorResumeNext(LogErrorLambda)
            .flatMap(LoadCatalogPipeline(library))
    }
}
