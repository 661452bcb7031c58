/*
 * Backs a publication screen by holding, as LiveData, the shown publication, its issues, its
 * related supplements and regional editions, its follow state and its order state. The entry point
 * is fetchDefaultPublication or onIssuesLoaded, which picks a cid and calls
 * subscribeToPublication. That method creates an issue loader and registers event-bus listeners
 * that rebuild the order state, the follow state and the subscribe button. It also feeds the
 * cached issues subject into issues and the hub items. Long-lived subscriptions go into
 * disposables, while runWhenLoaded keeps one wait at a time in fetchDisposables. onCleared
 * releases both, removes the forever observer and clears the issue cache.
 */
package app.hub

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di4.PressReaderApp
import app.ixnotor.IxnoTorManager
import app.bundles.sync.CatalogBundlesManager
import bundles.containsBundleForCids
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.FavoriteStatus
import com.evsanor.pressreader.android.publications.model.HubItem
import app.core.BitmapHolder
import app.core.OrderHelper
import app.core.Result
import app.core.StringResolver
import common.dataOrNull
import common.isSuccess
import common.zip
import app.startup.AppConfiguration
import app.startup.AppConfiguration.LayoutMode
import app.startup.AppConfiguration.SortOrder
import eventbus.EventBus
import app.events.CatalogItemsUpdated
import app.events.PublicationFavoriteChanged
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import events.SubscriptionChangedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import issuelist.IssueListViewModel
import loaders.MastheadFetcher
import app.catalog.loaders.NewspaperSubscriptionManager
import app.catalog.loaders.SubscriptionStatusApi
import app.database.tables.CatalogProvider
import app.search.CatalogCache
import app.search.LatestIssuesRepository
import services.ServiceProvider
import subscriptions.SubscriptionMatcher
import timber.log.Timber
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * The bundle repository's digitalListState, storedBundlesState and bundlesState drive both the
 * access check in isAccessRestricted and the delayed sign-in prompt.
 */
class PublicationViewModel(
    val bundleRepository: CatalogBundlesManager,
    private val resourcesManager: StringResolver,
    val appConfiguration: AppConfiguration,
    val serviceManager: ServiceManager
) : ViewModel() {
    private val isSearchEnabled = true
    private val isNewsEnabled = true

    /**
     * Lower bound, in days, of the window the issue cache is created with.
     */
    private val defaultDays = 31
    /**
     * Read once at construction from the application singleton's configuration, not from the
     * constructor's appConfiguration. When true, loadHubItems answers with empty lists and runs no
     * catalog query.
     */
    private val skipNewspapers = PressReaderApp.getInstance().appConfiguration.ui.hasSinglePublication &&
        PressReaderApp.getInstance().appConfiguration.ui.layoutMode != LayoutMode.None
    /**
     * Lazy, so lastIssueDate only counts if it is set before issueCache is first read; later
     * changes have no effect. Example: a last issue 40 days old gives 40 + 2 = 42 and max(31, 42)
     * = 42 days; one 10 days old gives 12, lifted to 31.
     */
    private val cacheLazy =
        lazy {
            // days since the last issue date, plus a two day margin
            val days =
                lastIssueDate?.let { date ->
                                ((Date().time - date.time) / (1000 * 60 * 60 * 24)).toInt() + 2
                            } ?: defaultDays
            LatestIssuesRepository(max(defaultDays, days))
        }

    /**
     * The first read creates the repository. onCleared reads it too, so clearing creates it if
     * nothing else did.
     */
    val issueCache get() = cacheLazy.value

    /** The images address of the publication's service, once resolved. */
    var imageBaseUrl: String? = null
    /**
     * Set by loadPublicationDetails. setFavorite needs it, and isAccessRestricted reads its free
     * flag and parent cid.
     */
    val currentPublication = MutableLiveData<Issue?>()

    /** The publication the screen shows and its service, as [currentPublication] holds them. */
    val params: Params?
        get() = currentPublication.value?.let { Params(it.cid, it.serviceName) }

    /** What the publication screen shows: the publication's cid and the name of its service. */
    class Params(val cid: String?, val serviceName: String?)
    val latestIssues = MutableLiveData<Result<List<Issue>>>().apply { value = Result.Idle(false) }
    val hubItems = MutableLiveData<List<HubItem.Newspaper>?>()
    val relatedHubItems = MutableLiveData<List<HubItem.Newspaper>?>()

    /**
     * Mirrors the order state's isFreeIssue through updateSubscribeButton.
     */
    val isSubscribeEnabled = MutableLiveData<Boolean>()
    val isDownloadEnabled = MutableLiveData<Boolean>()
    /**
     * Set to true by refreshTitle, either when no title load is asked for or when the load fails.
     */
    val isSignInRequired = MutableLiveData<Boolean>()
    val isNoInternet = MutableLiveData<Boolean>()
    /**
     * Set from the loaded record, then set optimistically by setFavorite and set back if the
     * request fails.
     */
    val favoriteStatus = MutableLiveData<FavoriteStatus>()
    val isRefreshing = MutableLiveData(false)
    val publicationTitle = MutableLiveData<String>()
    /**
     * Set to true either at once by promptSignInIfNeeded or later by the digitalListState listener
     * in subscribeToPublication.
     */
    val isSignInPrompt = MutableLiveData<Boolean>()
    val currentService = MutableLiveData<Service?>()
    private val disposables = CompositeDisposable()
    /**
     * Holds only the current runWhenLoaded wait; each call to runWhenLoaded clears it first.
     */
    private val fetchDisposables = CompositeDisposable()
    lateinit var latestIssuesSubject: gu.a_2<Result<List<Issue>>>
    val mastheadLoader = NewspaperSubscriptionManager()
    private val newspaperRepository = PressReaderApp.getInstance().libraryRepository
    private val downloadListener = ProductStatusConsumer(this)
    /**
     * Raised by promptSignInIfNeeded and lowered by compareAndSet in the digitalListState
     * listener, so one request yields at most one prompt.
     */
    val pendingUpdate = AtomicBoolean(false)
    /**
     * Read once at construction; later configuration changes do not re-sort hub items.
     */
    private val sortOrder = appConfiguration.ui.sortOrder
    /**
     * Registered with observeForever, so it has no lifecycle owner and must be removed by hand
     * before it is replaced and in onCleared.
     */
    private var serviceObserver: ServiceSelectionObserver? = null
    private var consumerObserver: CallbackCompletableObserver? = null
    var cid: String? = null
    var title: String? = null
    var publicationState: OrderHelper.OrderState? = null

    /** The order of the publication: its service and auto-delivery; the same as [publicationState]. */
    val orderState: OrderHelper.OrderState?
        get() = publicationState

    /** What the screen was opened for ([details]). */
    val dataItem: PublicationDetails?
        get() = details

    /** The service picked in the service chooser; the same as [currentService]. */
    val selectedService: MutableLiveData<Service?>
        get() = currentService

    /** True while a change of the auto-delivery switch is being saved. */
    val autoDownloadUpdating = androidx.lifecycle.a0_2<Boolean>(false)

    /** The order's state after its last change ([onOrderStateChanged]). */
    val orderStateChanges = androidx.lifecycle.a0_2<OrderHelper.OrderState?>()

    /** The issues of this publication that are in the library and fully downloaded. */
    val downloadedIssues: androidx.lifecycle.LiveData<List<app.library3.Issue>>
        get() = MutableLiveData(
            cid?.let { cid ->
                PressReaderApp.getInstance().subscriptionManager.getItemsByCid(cid)
                    .filterIsInstance<app.library3.Issue>()
                    .filter { it.isDownloaded() }
            } ?: emptyList()
        )

    /** Tells the observers of [orderStateChanges] that the order changed. */
    fun onOrderStateChanged() {
        orderStateChanges.l(publicationState)
    }
    var query = ""
    /**
     * Supplies the preferred service name used by getServiceOrDefault.
     */
    var details: PublicationDetails? = null
    /**
     * While true, isAccessRestricted returns false.
     */
    var isLoading = false
    var lastIssueDate: Date? = null
    /**
     * Replaced on every subscribeToPublication call after the previous loader's subscriptions are
     * released.
     */
    var issueLoader: IssueListViewModel? = null

    /**
     * Receives every result from latestIssuesSubject through postValue, failures included.
     */
    val issues = MutableLiveData<Result<List<Issue>>>().apply { value = Result.Idle(false) }

    /** True while the publication's issues are loading. */
    val isLoadingIssues = MutableLiveData<Boolean>()

    /** The running follow/unfollow request, if any. */
    var issuesDisposable: io.reactivex.disposables.Disposable? = null

    /** Whether the user follows the current publication, as last reported. */
    val isCurrentFavorite: Boolean
        get() = favoriteStatus.value?.isFavorite == true

    fun addToFavorites() = setFavorite(true)

    fun removeFromFavorites() = setFavorite(false)

    /**
     * Follows or unfollows the current publication: the new state shows at once and is sent to
     * the service; a failed request puts the old state back.
     */
    private fun setFavorite(favorite: Boolean) {
        // Without a loaded publication there is nothing to follow, so the method returns without
        // changes.
        val newspaper = currentPublication.value ?: return
        // Prefers the order state's service, then the preferred or default service; if none
        // resolves, nothing changes.
        val service = publicationState?.service ?: getServiceOrDefault() ?: return
        // Cancels a request still running, so with rapid taps only the last one's failure handler
        // can revert the state.
        issuesDisposable?.dispose()
        newspaper.favorite = favorite
        // The third argument is true while the change is pending, and false in the reverted state
        // after a failure.
        favoriteStatus.value = FavoriteStatus(favorite, newspaper.title.orEmpty(), true, newspaper)
        issuesDisposable = mastheadLoader.addOrRemoveNewspaper(service, newspaper, favorite)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success only announces the change; favoriteStatus keeps the optimistic value set
                // above.
                EventBus.publish(PublicationFavoriteChanged(newspaper))
            }, { error ->
                Timber.d(error)
                // Reverts both the model flag and the LiveData so the two stay in agreement.
                newspaper.favorite = !favorite
                favoriteStatus.value = FavoriteStatus(!favorite, newspaper.title.orEmpty(), false, newspaper)
            })
    }

    /**
     * The subscribe button: without a signed-in account the sign-in prompt shows at once;
     * otherwise the account's subscriptions are loaded again, and the prompt follows once they are.
     */
    fun promptSignInIfNeeded() {
        val service = publicationState?.service ?: getServiceOrDefault()
        // A missing service counts the same as a signed-out one.
        if (service == null || !service.isLoggedIn()) {
            isSignInPrompt.value = true
            return
        }
        // The flag must be set before the reload starts, so that the reload's success is seen as
        // answering this request. The prompt only appears if subscribeToPublication has registered
        // its digitalListState listener.
        pendingUpdate.set(true)
        bundleRepository.onServiceChanged()
    }

    init {
        details?.let {
            cid = it.cid
            title = it.title
        }
    }

    override fun onCleared() {
        // Observers added with observeForever are not removed by the ViewModel's lifecycle.
        serviceObserver?.let { currentService.removeObserver(it) }
        disposables.clear()
        fetchDisposables.clear()
        if (PressReaderApp.getInstance().appConfiguration.features.isDownloadEnabled) {
            PressReaderApp.getInstance().hotspotController.disposeIfUnobserved()
        }
        // Drops the cached issue subjects held for this screen.
        issueCache.clearAll()
        consumerObserver?.dispose()
        issueLoader?.apply {
            initDisposables.d()
            issueDisposables.d()
        }
    }

    /**
     * Looks up the service named by details. If that lookup yields null for any reason, including
     * details being null, it falls back to the provider's default service.
     */
    fun getServiceOrDefault(): Service? {
        var result: Service? = serviceManager.getService(details?.preferredServiceName)
        if (result == null) result = ServiceProvider.getDefault()
        return result
    }

    /**
     * Replaces the order state with a new one on each call. Callers pass the publication cid as
     * the prefix. updateSubscribeButton must run after this for the button to reflect the new
     * isFreeIssue.
     */
    fun initPublicationState(issuePrefix: String?) {
        publicationState = OrderHelper.OrderState().also {
            it.issuePrefix = issuePrefix
            // A service chosen in the chooser takes priority over the preferred or default one.
            it.service = currentService.value ?: getServiceOrDefault()
            // Uses the service's own product catalog when it has one; otherwise the service info
            // is fetched through the status API.
            it.serviceDetails = it.service?.productCatalog ?: SubscriptionStatusApi.getServiceInfo(it.service)
            // isFreeIssue is true only when a subscription is found for this service and prefix.
            it.isFreeIssue = IxnoTorManager.findSubscription(it.service, it.issuePrefix) != null
        }
    }

    private fun subscribeToPublication(publication: String) {
        issueLoader?.apply {
            initDisposables.d()
            issueDisposables.d()
        }
        // The new loader shares issueCache, so issues it loads reach the same subjects observed
        // below.
        issueLoader = IssueListViewModel(publication, issueCache)
        val service = getServiceOrDefault()
        if (service != null) {
            // latestIssuesSubject is lateinit and is assigned only here, so it is subscribed to
            // further down only when a service resolves.
            latestIssuesSubject = issueCache.getIssuesSubject(Pair(service, publication))
        }
        // A catalog update reloads the record and masthead, which can also start a first page
        // load.
        disposables.add(EventBus.observe(CatalogItemsUpdated::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { loadPublicationDetails(publication) })

        // An order change only refreshes the follow status and leaves the order state as it is.
        disposables.add(EventBus.observe(OrderHelper.OrderChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe { refreshFavoriteStatus() })
        // For this event and the two below, the order state is rebuilt first, because
        // updateSubscribeButton reads its isFreeIssue.
        disposables.add(EventBus.observe(ServiceChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            initPublicationState(publication)
            refreshFavoriteStatus()
            updateSubscribeButton()
        })
        disposables.add(EventBus.observe(ServiceEnabledChanged::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            initPublicationState(publication)
            refreshFavoriteStatus()
            updateSubscribeButton()
        })
        disposables.add(EventBus.observe(SubscriptionChangedEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            initPublicationState(publication)
            refreshFavoriteStatus()
            updateSubscribeButton()
        })

        // A success that arrives while no prompt is pending is ignored.
        disposables.add(bundleRepository.digitalListState.subscribe { digitalState ->
            if (digitalState.isSuccess && pendingUpdate.compareAndSet(true, false)) {
                isSignInPrompt.value = true
            }
        })

        if (service != null) disposables.add(latestIssuesSubject.observeOn(AndroidSchedulers.mainThread()).subscribe { result ->
            issues.postValue(result)
            // The screen gets the issues once the supplements and regional editions of the latest
            // one are known and the account's subscriptions have loaded.
            val items = result.dataOrNull().orEmpty()
            // Both queries run for the newest issue, taken as the first item. loadHubItems turns
            // query errors into empty lists, so the zip still completes.
            if (result.isSuccess && items.isNotEmpty()) {
                disposables.add(loadHubItems(items.first(), EditionMode.SUPPLEMENTS)
                    .zipWith(loadHubItems(items.first(), EditionMode.REGIONAL_EDITIONS), CombineSupplementsAndRegional)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApplyLoadedPair(this, items)))
            } else if (result.isSuccess) {
                // A successful empty result sets no hub items directly; it waits until
                // subscriptions and stored bundles have loaded.
                runWhenLoaded(SetLoadedAndPostFirst(this, items))
            }
        })

        // Runs TokenResolveRunnable on the io scheduler, then hands the completion to OpenCidTask
        // on the main thread.
        disposables.add(
            Completable.fromAction(TokenResolveRunnable(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OpenCidTask(this, publication))
        )
        if (PressReaderApp.getInstance().appConfiguration.features.isDownloadEnabled) {
            disposables.add(PressReaderApp.getInstance().hotspotController.observeStatus(downloadListener))
        }
        // The order state and button are set once here, before any of the events above arrive.
        initPublicationState(publication)
        updateSubscribeButton()
        // service known to the observer, shared with it so it can be updated on changes
        val selectedService = Ref.ObjectRef<Service?>()
        selectedService.element = getServiceOrDefault()
        // Removes the previous observer so that only one is registered with currentService at a
        // time.
        serviceObserver?.let { currentService.removeObserver(it) }
        serviceObserver = ServiceSelectionObserver(selectedService, publication, this).also {
            currentService.observeForever(it)
        }
    }

    /**
     * Returns true only when every exemption fails: trial mode, loading, a free issue, a free
     * service, service bundles, an active subscription, service-wide search, or a default search
     * query.
     */
    fun isAccessRestricted(): Boolean {
        val pd = publicationState?.serviceDetails
        val trial = appConfiguration.ui.isTrialMode
        val issueFree = currentPublication.value?.isFree == true
        val serviceFree = pd?.isAvailable ?: false
        val serviceBundlesFree = pd != null && pd.bundlesEnabled && pd.bundlesCount > 0
        // Holds the parent cid first, then the publication's cid. A supplement with cid C under
        // parent P gives [P, C].
        val cidList = ArrayList<String>()
        cid?.let { cidList.add(it) }
        val parentCid =
            currentPublication.value?.let {
                if (it.hasParentCid()) it.parentCid else null
            }
        if (parentCid != null) {
            cidList.add(0, parentCid)
        }
        var inBundle = false
        val bundles = bundleRepository
        // Stops matching once a bundle is found. The service's bundle ids are strings, so the
        // repository's ids are converted before comparing.
        pd?.bundles?.forEach { pdb ->
            if (!inBundle) {
                inBundle = bundles.bundlesState.value?.data?.filter { b -> b.bundleId.toString() == pdb.bundleId }?.containsBundleForCids(cidList, true) ?: false
            }
        }
        val digitalList = bundles.digitalListState.value?.data
        // Checks the account's digital subscriptions first, then stored bundles, then membership
        // in one of the service's bundles.
        val hasActiveSubscription = when {
            digitalList != null &&
                SubscriptionMatcher.containsSubscriptionForCids(
                    digitalList,
                    cidList,
                    bundles.bundlesState.value.dataOrNull(),
                    true
                ) -> {
                true
            }

            bundles.storedBundlesState.value?.data?.containsBundleForCids(cidList, true) == true -> {
                true
            }

            inBundle -> { // a bundle of the service contains the current publication
                true
            }

            else -> false
        }
        // When the service details are missing, the service-wide search and bundle exemptions are
        // false.
        val hasServiceWideSearch = pd != null && pd.serviceWideSearch
        val hasServiceSearchEnabled = appConfiguration.ui.defaultSearchQuery.isNotEmpty()
        // Example: outside trial mode, with a paid issue, an unavailable service and no
        // subscription, search or bundle match, the result is true.
        return !trial && !isLoading && !issueFree && !serviceFree && !serviceBundlesFree && !hasActiveSubscription && !hasServiceWideSearch && !hasServiceSearchEnabled
    }

    fun loadHubItems(issue: Issue, editionMode: EditionMode): Single<List<HubItem.Newspaper>> {
        if (skipNewspapers) {
            return Single.just(emptyList())
        }
        val filter = FilterFactory.createFilter()
        // The chosen mode sets which parent the filter uses and the regional flag given to each
        // hub item.
        val isRegional = when (editionMode) {
            EditionMode.SUPPLEMENTS -> {
                filter.supplementParent = issue
                false
            }

            EditionMode.REGIONAL_EDITIONS -> {
                filter.regionalParent = issue
                true
            }
        }
        // The filter is limited to the issue's service only when the service manager knows that
        // name.
        if (issue.serviceName != null) {
            val activeService = PressReaderApp.getInstance().serviceManager.getService(issue.serviceName)
            if (activeService != null) {
                filter.setService(activeService)
            }
        }
        filter.fetchAll = true
        filter.setSortType(
            if (appConfiguration.sorting.byOrder)
            NewspaperFilter.SortType.Order
            else NewspaperFilter.SortType.Rate
        )
        // Tablets always use default order. On phones the configured sortOrder applies, and any
        // value other than Default or Date puts favorites first, then default order.
        return PressReaderApp.getInstance().libraryRepository.getNewspapers(filter).map { newspapers ->
            if (PressReaderApp.getInstance().appConfiguration.layout.isTablet) {
                newspapers.sortedWith(CatalogProvider.ByDefault())
            } else {
                when (sortOrder) {
                    SortOrder.Default -> newspapers.sortedWith(CatalogProvider.ByDefault())
                    SortOrder.Date -> newspapers.sortedWith(CatalogProvider.ByDate())
                    else -> newspapers.sortedWith(CatalogProvider.ByFavorite().then(CatalogProvider.ByDefault()))
                }
            }
        }.map { newspapers ->
            newspapers.map { newspaper -> HubItem.Newspaper(newspaper, true, isRegional, false) }
        }.onErrorReturn { emptyList() }
    }

    /**
     * Runs the action once, when the bundle repository's digital list and stored bundles both
     * report success. If the setup throws, the action runs at once instead.
     */
    fun runWhenLoaded(element: () -> Unit) {
        try {
            // Drops any earlier wait, so an action passed before is discarded if it has not run
            // yet.
            fetchDisposables.clear()
            var pending: (() -> Unit)? = element
            // Starts a reload of the account's subscription data, which the combined stream below
            // waits for.
            bundleRepository.onServiceChanged()
            fetchDisposables.add(
                Observable.combineLatest(
                        bundleRepository.digitalListState,
                        bundleRepository.storedBundlesState
                    ) { res1, res2 ->
                        res1.zip(res2)
                    }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe { result ->
                        if (result.isSuccess) {
                            // combineLatest keeps emitting on every later change. Clearing pending
                            // keeps the action from running twice.
                            pending?.invoke()
                            pending = null
                        }
                    }
            )
        } catch (e: Exception) {
            Timber.d(e)
            element.invoke()
        }
    }

    /**
     * Loads the publication record and its masthead together. A missing or failed masthead becomes
     * BitmapHolder.EMPTY, so it never blocks the record.
     */
    fun loadPublicationDetails(publication: String?) {
        Single.zip(
            newspaperRepository.getPublication(publication),
            MastheadFetcher.fetchMastheads(getServiceOrDefault(), publication).map { mh ->
                if (mh == null) {
                    BitmapHolder.EMPTY
                } else BitmapHolder(mh)
            }.onErrorReturn { BitmapHolder.EMPTY },
        ) { newspaper, masthead ->
            newspaper.value?.also { it.metadata = masthead.value }
            // The two-argument subscribe takes errors as its second argument, so a failure leaves
            // record null and the block below does nothing.
            newspaper
        }.observeOn(AndroidSchedulers.mainThread()).subscribe { record, _ ->
            record?.value?.also { newspaper ->
                currentPublication.value = newspaper
                favoriteStatus.value = FavoriteStatus(newspaper.favorite, newspaper.title ?: "", false, newspaper)
                val service = getServiceOrDefault()
                if (service != null && publication != null) {
                    val querySubscriptionKey = Pair(service, publication)
                    val cachedResult = issueCache.getIssuesSubject(querySubscriptionKey).value
                    val cachedMetadata = cachedResult.dataOrNull()

                    // The first page is loaded only when no issues are cached yet.
                    if (cachedMetadata == null || cachedMetadata.isEmpty()) {
                        // When this load completes, onIssuesLoaded can call subscribeToPublication
                        // with the best cid.
                        issueCache.loadFirstPage(querySubscriptionKey) { onIssuesLoaded(it) }
                    }
                }
            }
        }
            .also { disposables.add(it) }
    }

    /**
     * Ignores failures and empty lists. Otherwise it takes the issue with the most pages; the sort
     * is stable, so ties keep the earlier item. Example: page counts 12, 40, 40 select the second
     * issue.
     */
    fun onIssuesLoaded(result: Result<List<Issue>>) {
        if (result is Result.Success) {
            if (result.data.isNotEmpty()) {
                cid = result.data.sortedWith(compareByDescending { it.pages }).first().cid
                cid?.also { newCid ->
                    subscribeToPublication(newCid)
                }
            }
        }
    }

    /**
     * A known cid is subscribed to directly. Otherwise the default service is queried for its
     * latest issue dates.
     */
    fun fetchDefaultPublication() {
        cid?.also {
            subscribeToPublication(it)
            return
        }
        ServiceProvider.getDefault()?.also { defaultService ->
            NewspaperFilter(NewspaperFilter.Type.LatestIssueDates)
                .apply {
                    setSortType(NewspaperFilter.SortType.Date)
                    setService(defaultService)
                    applyType(type)
                    setServiceId(defaultService.serviceId)
                    loadLatest = true
                }
                .let { filter ->
                    CatalogCache(null).getOrLoadResults(filter) { onIssuesLoaded(it) }
                }?.also {
                    // A result returned straight away is handled here; a result delivered later
                    // goes through the callback passed above.
                    onIssuesLoaded(it)
                }
        }

    }

    /**
     * Without loadTitle, only the sign-in flag is raised. With it, the title load uses the order
     * state's service and issue prefix, and nothing happens if there is no order state.
     */
    fun refreshTitle(loadTitle: Boolean) {
        if (loadTitle) {
            publicationState?.also { publicationState ->
                val issue = publicationState.issuePrefix
                IxnoTorManager.startIxnoTor(publicationState.service, object : IxnoTorManager.IxnoTorCallback {
                    override fun onSuccess(loadedTitle: String?) {
                        // A null title is shown as an empty string.
                        publicationTitle.value = loadedTitle ?: ""
                    }

                    override fun onFailure() {
                        isSignInRequired.value = true
                    }
                }, issue, false, true, true)
            }
        } else {
            isSignInRequired.value = true
        }
    }

    /**
     * With no order state the button keeps its previous value.
     */
    fun updateSubscribeButton() {
        publicationState?.also {
            isSubscribeEnabled.value = it.isFreeIssue
        }
    }

    /**
     * Queries status for the chosen service, or the preferred or default one. The observer is
     * added to disposables, so it is released in onCleared.
     */
    fun refreshFavoriteStatus() {
        disposables.add(
            SubscriptionStatusApi.statusObservable(currentService.value ?: getServiceOrDefault())
                .subscribe(ServiceInfoObserver(this))
        )
    }

    /**
     * Selects which related editions loadHubItems fetches for an issue.
     */
    enum class EditionMode {
        SUPPLEMENTS,
        REGIONAL_EDITIONS
    }

    /**
     * preferredServiceName is the name getServiceOrDefault looks up first.
     */
    data class PublicationDetails(
        val cid: String?,
        val title: String?,
        val preferredServiceName: String?,
        val isSubscribeButtonEnabled: Boolean,
        val forceDownload: Boolean,
        val editionMode: Boolean,
        val date: String?
    ) {
        /** The service the screen was opened for, which fixes the service of the order. */
        val serviceName: String?
            get() = preferredServiceName
    }

}
