package app.hub

import app.catalog3.ManagerRegistry
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * Loads the catalog publications of a service through its catalog loader; a service without a
 * loader gives an empty list.
 */
class ServicePublicationsLoader {

    fun load(service: Service): jt.Observable<List<Issue>> {
        val loader = ManagerRegistry.getManager(service, false)
            ?: return jt.Observable.wrapSource(io.reactivex.Observable.just(emptyList()))
        return jt.Observable.wrapSource(loader.fetchCatalogItems().toObservable())
    }
}
