package catalog

import app.catalog3.ManagerRegistry
import app.core.Result
import app.core.StringResolver
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.guardian.editions.R

/**
 * Loads a service's catalog for the channel screens. [catalogState] holds the catalog as loaded;
 * [filteredState] the channels it offers, one per cid in catalog order, each as the stored catalog
 * holds it (with its name) where it does.
 */
class CatalogLoader(private val resources: StringResolver) {
    val disposables = lt.a_2()

    /** The observers of loads still running. */
    val subscriptions = lt.a_2()

    /** [subscriptions] under the name the hub reads it by. */
    val catalogSource: lt.a_2
        get() = subscriptions

    var catalogState: Result<List<Issue>> = Result.Idle()
    var filteredState: Result<List<Issue>> = Result.Idle()

    /**
     * Loads the catalog of [service]; both states go to loading (keeping their data) and are
     * updated when the load ends. Emits the channels.
     */
    fun loadCatalog(service: Service): jt.s_2<List<Issue>> {
        catalogState = catalogState.loading()
        filteredState = filteredState.loading()
        val manager: app.catalog3.CatalogLoader? = ManagerRegistry.getManager(service, false)
        val source: io.reactivex.Single<List<Issue>> = manager?.fetchCatalogItems()
            ?: io.reactivex.Single.error(IllegalStateException("No catalog for service ${service.name}"))
        // The states are written on the main thread, where the screens read them.
        return jt.Single.wrapSource(
            source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map { items ->
                    // The fetch ends as the loader's own does: the latest issues are stored.
                    manager?.updateIssueDates(items)
                    val filter = FilterFactory.createFilter(service).apply { cidList = items.mapNotNull { it.cid } }
                    val stored = PressReaderApp.getInstance().getLibraryRepository().load(filter, null).associateBy { it.cid }
                    items to items.distinctBy { it.cid }.map { stored[it.cid] ?: it }
                }
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map { (items, channels) ->
                    catalogState = Result.Success(items, false)
                    filteredState = Result.Success(channels, false)
                    channels
                }.doOnError {
                    val message = errorMessage()
                    catalogState = catalogState.error(message, true)
                    filteredState = filteredState.error(message, true)
                }
        )
    }

    /** Loads the catalog of [service] as above; [completion] runs once the states are updated. */
    fun loadCatalog(service: Service, completion: () -> Unit) {
        val observer = qt.d_2<List<Issue>>(com.google.firebase.messaging.s_2(
            LoadResultLambda(this) { completion() }
        ))
        loadCatalog(service).d(observer)
        subscriptions.b(observer)
    }

    /** The text shown when the catalog can't be loaded. */
    fun errorMessage(): String = resources.getString(R.string.error_contacting_server)
}
