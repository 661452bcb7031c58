/*
 * Keeps the bundle list and the digital list for the current service as BehaviorSubject states and
 * reloads them when service events arrive. onServiceChanged fetches raw bundles with
 * ServiceBundlesCallable on the io scheduler, and loadBundles then enriches them through
 * BundleLoader on the computation scheduler. The digital list comes from ActiveBundlesCallable.
 * Each result is applied on the main thread, and only while its subject still holds the value
 * captured when the request started, so a reset to Idle drops older results. Two combineLatest
 * streams pass the combined states to ServiceUpdateListener and BundleFilterLambda.
 */
package app.bundles.sync

import android.content.Context
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import app.catalog2.ServiceStateTracker
import app.core.Result
import app.core.isEmptyOrError
import app.di4.AppComponent
import app.errors.toConnectionError
import app.eventbus.EventBus
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.events.BundlePurchased
import app.events.CatalogItemsUpdated
import app.events.CatalogItemsLoaded
import app.catalog.loaders.ActiveBundlesCallable
import app.loaders.ServiceBundlesCallable
import app.services.ServiceProvider
import app.subscriptions.SubscriptionRecord
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class CatalogBundlesManager(
    val context: Context,
    val subscriptionRepository: ServiceStateTracker
) {
    /**
     * Moves from Idle(false) to Loading(), then to Loading with the raw list, then to Success with
     * the same list once BundleLoader has filled it, or to a connection error.
     */
    val bundlesState: BehaviorSubject<Result<List<Bundle>>> =
        BehaviorSubject.createDefault<Result<List<Bundle>>>(Result.Idle(false))
    val digitalListState: BehaviorSubject<Result<List<SubscriptionRecord>>> =
        BehaviorSubject.createDefault<Result<List<SubscriptionRecord>>>(Result.Idle(false))
    /**
     * This field and bundlesWithDigitalState are only reset to Idle(false) in this class; nothing
     * here writes any other value to them.
     */
    val storedBundlesState: BehaviorSubject<Result<List<Bundle>>> =
        BehaviorSubject.createDefault<Result<List<Bundle>>>(Result.Idle(false))
    val bundlesWithDigitalState: BehaviorSubject<Result<List<Pair<SubscriptionRecord, Bundle>>>> =
        BehaviorSubject.createDefault<Result<List<Pair<SubscriptionRecord, Bundle>>>>(Result.Idle(false))

    var service: Service? = null

    /**
     * Set while a BundleLoader run is outstanding, so refreshBundles only sets reloadPending
     * instead of starting a second run.
     */
    var loadingInProgress = false
    var reloadPending = false

    val disposables = CompositeDisposable()

    /**
     * Holds the stream that combines the subscription with bundlesState; digitalListSubscription
     * holds the bundles and digital-list merge. Each is disposed before it is replaced, so only
     * one of each is live.
     */
    var bundlesSubscription: Disposable? = null
    var digitalListSubscription: Disposable? = null


    init {
        // Kept apart from disposables, which are cleared when the service gets disabled.
        val eventDisposables = CompositeDisposable()

        EventBus.observe<ServiceChangedEvent>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.service.isActive) onServiceChanged()
            }.let(eventDisposables::add)

        EventBus.observe<ServiceEnabledChanged>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // When the matching service is disabled, this drops both combined streams and
                // every pending load and returns all four states to Idle(false). It also clears
                // service, so the next onServiceChanged counts as a service change.
                if (service == it.service) {
                    service = null
                    bundlesSubscription?.dispose()
                    bundlesSubscription = null
                    digitalListSubscription?.dispose()
                    digitalListSubscription = null
                    disposables.clear()
                    bundlesState.onNext(Result.Idle(false))
                    digitalListState.onNext(Result.Idle(false))
                    storedBundlesState.onNext(Result.Idle(false))
                    bundlesWithDigitalState.onNext(Result.Idle(false))
                }
            }.let(eventDisposables::add)

        EventBus.observe<BundlePurchased>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                service?.let {
                    // Replacing the state before reloading makes any ActiveBundlesCallable result
                    // still in flight fail its stale check and be dropped.
                    digitalListState.onNext(Result.Idle())
                    onServiceChanged()
                }
            }.let(eventDisposables::add)

        EventBus.observe<CatalogItemsUpdated>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                refreshBundles(this)
            }
            .let(eventDisposables::add)


        EventBus.observe<CatalogItemsLoaded>()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshBundles(this) }
            .let(eventDisposables::add)

        onServiceChanged()
    }

    fun onServiceChanged() {
        val s = ServiceProvider.getCurrentService() ?: return
        val srvChanged = s != service
        // With an unchanged service, each list is fetched again only when isEmptyOrError reports
        // its current state.
        val needToLoadBundles = srvChanged || bundlesState.value.isEmptyOrError()
        val needToLoadDigitalList = srvChanged || digitalListState.value.isEmptyOrError()
        service = s

        if (needToLoadBundles) {
            // A fresh fetch replaces any BundleLoader run in progress: that run fails its stale
            // check once bundlesState moves on, so the flags are cleared here.
            loadingInProgress = false
            reloadPending = false
            bundlesState.onNext(Result.Loading())
            // Reads back the Loading value just pushed; both callbacks compare against it so that
            // results arriving after a reset are skipped.
            val lastResult = bundlesState.value
            Single.fromCallable(ServiceBundlesCallable(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (lastResult == bundlesState.value) {
                            // Publishing the raw list as Loading(it) lets observers see it early,
                            // and this becomes the value loadBundles captures for its own stale
                            // check.
                            bundlesState.onNext(Result.Loading(it))
                            loadBundles(s, it)
                        }
                    },
                    {
                        if (lastResult == bundlesState.value) bundlesState.onNext(toConnectionError(context, it))
                    }
                ).let(disposables::add)
        }

        if (needToLoadDigitalList) {
            digitalListState.onNext(Result.Loading())
            val lastResult = digitalListState.value

                Single.fromCallable(ActiveBundlesCallable(s))
                    .subscribeOn(Schedulers.io())
                    .hide()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { results ->
                            if (lastResult == digitalListState.value) {
                                digitalListState.onNext(Result.Success(results, false))
                            }
                        },
                        {
                            if (lastResult == digitalListState.value) {
                                digitalListState.onNext(toConnectionError(context, it))
                            }
                        }
                    ).let(disposables::add)

        }

        if (needToLoadBundles || needToLoadDigitalList) {
            // BehaviorSubjects always hold a value, so the rebuilt merge emits at once with the
            // current pair.
            digitalListSubscription?.dispose()
            Observable.combineLatest(
                bundlesState,
                digitalListState,
                io.reactivex.functions.BiFunction(ResourceBundleMerger)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ServiceUpdateListener(this, s)
                ).also { digitalListSubscription = it }
        }
        // getSubscription depends on the service, so this stream is rebuilt only when the service
        // changes.
        if (srvChanged) {
            bundlesSubscription?.dispose()
            Observable.combineLatest(
                subscriptionRepository.getSubscription(s),
                bundlesState,
                ProductDetailsEmitter(ResourceComparator)
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    BundleFilterLambda(this, s)
                ).also { bundlesSubscription = it }
        } else if (storedBundlesState.value.isEmptyOrError()) {
            subscriptionRepository.getSubscription(s)
        }
    }

    /**
     * BundleLoader edits the bundles of this list in place, and the same list is then published as
     * Success. For example, if CatalogItemsLoaded arrives during a run, refreshBundles sets
     * reloadPending. If that run then returns false, loadBundles runs again with the same list. A
     * false result with no reload pending leaves the state at Loading.
     */
    fun loadBundles(service: Service, loadedBundles: List<Bundle>) {
        val lastBundlesState = bundlesState.value
        loadingInProgress = true
        reloadPending = false
        BundleLoader(service, this, loadedBundles)
            .let { Single.fromCallable(it) }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (bundlesState.value == lastBundlesState) {
                        loadingInProgress = false
                        if(it) {
                            bundlesState.onNext(Result.Success(loadedBundles, false))
                        } else if (reloadPending) loadBundles(service, loadedBundles)
                    }
                },
                BundlesErrorHandler(lastBundlesState, this)
            ).let(disposables::add)
    }

    /**
     * Reports a BundleLoader failure as a connection error, but only while bundlesState still
     * equals the value captured when that run started.
     */
    class BundlesErrorHandler(
        private val bundleErrorState: Result<List<Bundle>>?,
        private val manager: CatalogBundlesManager
    ) :(Throwable) -> Unit{

        override fun invoke(err: Throwable) {
            if (manager.bundlesState.value == bundleErrorState) {
                manager.loadingInProgress = false
                manager.bundlesState.onNext(toConnectionError(manager.context, err))
            }
        }
    }

    companion object{
        // Loads the bundle details again only while none of the loaded bundles has matched issues.
        fun refreshBundles(manager: CatalogBundlesManager) {
            // Uses the service from serviceManager, not the manager's own field, and exits when
            // there is no service or the current state carries no data.
            val s = AppComponent.getInstance().serviceManager.service ?: return
            val bundlesState = manager.bundlesState.value
            val loadedBundles = bundlesState?.data ?: return
            if (manager.loadingInProgress) {
                manager.reloadPending = true
            } else {
                val bundles = manager.bundlesState.value?.data
                // An empty list passes the all-empty test, so it is reloaded too; BundleLoader
                // then returns false because it collects no ids.
                if (bundles != null && !bundles.all { it.filteredBundles.isEmpty() }) return
                manager.loadBundles(s, loadedBundles)
            }
        }
    }
}
