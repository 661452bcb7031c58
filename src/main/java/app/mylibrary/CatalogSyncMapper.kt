package app.mylibrary

import app.library3.MyLibraryCatalog
import com.evsanor.pressreader.android.core.Service
import io.reactivex.Completable
import io.reactivex.CompletableSource

/** Turns each signed-in service into the work of refreshing [catalog] from it. */
class CatalogSyncMapper(private val catalog: MyLibraryCatalog) : (Service) -> CompletableSource {
    override fun invoke(service: Service): CompletableSource =
        Completable.fromAction { catalog.refresh(service) }
}
