package app.hub

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.a0_2
import app.catalog3.ManagerRegistry
import app.core.Result
import app.core.StringResolver
import app.di4.PressReaderApp
import app.filter.popup.FilterItem
import app.homefeed2.TrialEligibilityRepository
import app.notifications.NotificationPermissionState
import app.search.PublicationsSearchViewModel
import app.search.BrazeContentCardsRepository
import app.hub.mapping.BrazeBannerMapper
import app.startup.AppConfiguration
import app.startup.UserSettings
import app.status.HotSpotStatus
import com.braze.Braze
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import startup.BillingManager
import com.guardian.editions.R
import featured.FeaturedItem
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.Date

/**
 * State of the publications hub screen: the catalog of the active service turned into hub
 * sections, the banners shown between them, and the one-off events the screen acts on.
 */
open class PublicationsHubViewModel(
    val stringResolver: StringResolver,
    val searchViewModel: PublicationsSearchViewModel
) : ViewModel(), HubViewModelContract {

    sealed class PublicationsHubEvent {
        object RequestNotificationPermission : PublicationsHubEvent()
        class OpenDocument(val document: FeaturedItem.IssueInfo) : PublicationsHubEvent()
        class MirovikStatusChanged(val status: HotSpotStatus) : PublicationsHubEvent()
        class OpenProduct(val productId: String, val isTrialError: Boolean) : PublicationsHubEvent()
        class OpenFreeTrial(val isAvailable: Boolean, val isUnlimited: Boolean) : PublicationsHubEvent()
        /** A filter of the hub was tapped: the screen shows what it selects. */
        class OnFilterClicked(val filter: NewspaperFilter) : PublicationsHubEvent()
        /** A search of the hub was picked: the screen opens the publications it finds. */
        class OnSearchClicked(val filter: NewspaperFilter) : PublicationsHubEvent()
        /** An order page to open for [orderId], in the services of [filter], as of [date]. */
        class OpenOrder(val filter: NewspaperFilter?, val date: Date?, val orderId: String) : PublicationsHubEvent()
        /** A link of a banner: the app's own [deepLink] when it has one, else [uri] in a browser. */
        class OpenDeepLink(val deepLink: DeepLinkItem?, val uri: String) : PublicationsHubEvent()
    }

    class SectionInfo(val title: String)

    /** A check of access that is answered at the moment it is asked. */
    fun interface AccessChecker {
        fun check(): Boolean
    }

    /** The catalog items of the active service, as its catalog loader holds them. */
    inner class CatalogItemsSource {
        /** Items already loaded, by the name of their service; emptied when the catalog changes ([CacheClearer]). */
        val cache: MutableMap<String, List<Issue>> = java.util.concurrent.ConcurrentHashMap()

        fun loadItems(): Single<List<Issue>> {
            val service = serviceManager.getActiveService()
            val key = service.name ?: ""
            cache[key]?.let { return Single.just(it) }
            val loader = ManagerRegistry.getManager(service, false)
                ?: return Single.just(emptyList())
            return loader.fetchCatalogItems().doOnSuccess { cache[key] = it }
        }
    }

    /** The hub's own switches: whether it acts on hotspot changes, and the hotspot status last known. */
    inner class HubPreferences {
        var enabled = true

        /** An account is signed in on the active service. */
        val subscribed: Boolean
            get() = serviceManager.getActiveService().isSignedIn()

        /** Tells whether the place the reader is in gives free access now. */
        val accessChecker = AccessChecker { PressReaderApp.getInstance().hotspotController.freeAccess.isEnabled() }

        val lastStatus: HotSpotStatus
            get() = PressReaderApp.getInstance().hotspotController.currentStatus
    }

    inner class NotificationPermission {
        /** True while the app may not post notifications and has not asked for it yet. */
        fun shouldRequest(): Boolean {
            if (NotificationPermissionState.requested) {
                return false
            }
            val context: Context = PressReaderApp.getInstance().appContext
            return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") !=
                    PackageManager.PERMISSION_GRANTED
        }
    }

    val appConfiguration: AppConfiguration = PressReaderApp.getInstance().appConfiguration
    val userPreferences = HubPreferences()

    /** Analytics of the hub screen. */
    val localStore: app.analytics.AnalyticsTracker
        get() = PressReaderApp.getInstance().analyticsTracker

    /** The thumbnail host picked for the current service ([BooksAvailabilityRunnable]). */
    var lastQuery: String? = null

    /** Whether the books catalog is offered for the current service. */
    var booksAvailable = false
    val serviceManager: ServiceManager = PressReaderApp.getInstance().serviceManager
    val settings: UserSettings = PressReaderApp.getInstance().userSettings
    val disposables = lt.a_2()
    val catalogRepository = CatalogItemsSource()
    val catalogLoader: CatalogItemsSource
        get() = catalogRepository
    val notificationPermission = NotificationPermission()

    /** Set by the component that builds this view model. */
    lateinit var purchaseRepository: TrialEligibilityRepository

    /** The books catalog, for the hub's books section; set by the component that builds this view model. */
    lateinit var booksRepository: app.catalog4.CatalogRepository

    /** The co-branding and HotSpot titles of the place the reader is in; set by the component that builds this view model. */
    lateinit var dalraVanUseCases: app.garmelor.DalraVanMirovikGate

    /** The co-branding configuration, as last loaded ([DalraVanSectionLoader]). */
    var dalraVanResult: kotlin.Result<app.branding2.DalraVanConfigurationItem>? = null

    /** The titles of the HotSpot featured section, as last loaded ([HotSpotSectionLoader]). */
    var featuredByHotSpot: kotlin.Result<app.branding2.HotSpotFeaturedByItem>? = null

    val contentCardsRepository: BrazeContentCardsRepository by lazy {
        BrazeContentCardsRepository(Braze.getInstance(PressReaderApp.getInstance().appContext), BrazeBannerMapper())
    }
    val brazeRepository: BrazeContentCardsRepository
        get() = contentCardsRepository
    var brazeBanners: List<*> = emptyList<Any>()

    val featuredContentRepository
        get() = searchViewModel.featuredContentRepository

    /** Resolves the links of the hub's banners to the app's screens. */
    val linkResolver: DeepLinkHandler by lazy {
        DeepLinkHandler(appConfiguration, PressReaderApp.getInstance().myLibraryCatalog, stringResolver, BillingManager())
    }

    /** The latest state of the home list as built from its sections. */
    val homeResultState = MutableLiveData<Any?>()
    val isBusy = MutableLiveData(false)
    val isFeaturedLoading = MutableLiveData(false)
    var isRefreshing = false

    var isHomeScreen = false
    val isEditable: Boolean
        get() = isHomeScreen

    val sectionInfo: SectionInfo
        get() = SectionInfo(stringResolver.getString(R.string.navigation_home))

    /** Emits whenever the hub should reload. */
    val refreshRequests: PublishSubject<Unit> = PublishSubject.create()

    /** The latest profile of the signed-in user; each change reloads the hub. */
    val accountStatus: BehaviorSubject<Any> = BehaviorSubject.create()

    val sections = a0_2<List<Any>>()
    val dialogs = a0_2<Any>()
    val loading = a0_2<Boolean>(false)
    val locationRequestVisible = a0_2<Boolean>(false)
    val hubState = MutableStateFlow<Result<List<Any>>>(Result.Idle())

    /** Events wait here until the screen collects them: those sent while it sets up come once it is resumed. */
    private val events = kotlinx.coroutines.channels.Channel<PublicationsHubEvent>(kotlinx.coroutines.channels.Channel.BUFFERED)
    val viewEffects: kotlinx.coroutines.flow.Flow<PublicationsHubEvent> = events.receiveAsFlow()

    private val filterState = a0_2<FilterItem>()
    override val filterData = a0_2<HubViewModelContract.FilterData>()

    /** Items of the active service's catalog, as last loaded. */
    var catalogItems: List<Issue> = emptyList()
    var catalogArgs: Bundle? = null
    var magazineLabel: String = ""
    var newspaperLabel: String = ""
    var resourceUrl: String? = null

    override fun getState(): a0_2<FilterItem> = filterState

    fun filterItems(): LiveData<FilterItem> = filterState

    fun sendEvent(event: PublicationsHubEvent) {
        events.trySend(event)
    }

    fun handleEvent(event: PublicationsHubEvent) {
        sendEvent(event)
    }

    /** Asks the active service's catalog to load again; the result arrives as a catalog event. */
    fun refresh() {
        loading.k(true)
        val loader = ManagerRegistry.getManager(serviceManager.getActiveService(), true)
        if (loader == null) {
            loading.k(false)
        }
    }

    /**
     * Location may be used now (the permission is held or won't be asked for): the location
     * prompt stays hidden and the hub loads again, so that what depends on the place is shown.
     */
    fun updateLocation() {
        locationRequestVisible.k(false)
        refresh()
    }

    fun loadCatalog(args: Bundle, magazine: String, newspaper: String) {
        catalogArgs = args
        magazineLabel = magazine
        newspaperLabel = newspaper
        buildHubItems()
    }

    fun onCatalogItems(items: List<Issue>) {
        catalogItems = items
        loading.k(false)
        buildHubItems()
    }

    /**
     * Turns the catalog items into the hub's list: the banners first, then the publications of
     * the catalog.
     */
    fun buildHubItems() {
        val list = ArrayList<Any>()
        brazeBanners.filterNotNull().forEach { list.add(it) }
        list.addAll(catalogItems)
        sections.k(list)
        hubState.value = Result.Success(list, false)
    }

    override fun onCleared() {
        disposables.d()
        super.onCleared()
    }

    companion object {
        @JvmStatic
        fun currentService(): Service = PressReaderApp.getInstance().serviceManager.getActiveService()

        @JvmStatic
        fun getCurrentService(): Service? = currentService()

        /** Builds the hub's sections again, with the books section only when [booksAvailable]. */
        @JvmStatic
        fun loadCategories(vm: PublicationsHubViewModel, booksAvailable: Boolean) {
            vm.booksAvailable = booksAvailable
            vm.buildHubItems()
        }
    }
}
