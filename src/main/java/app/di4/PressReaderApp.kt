package app.di4

import activation.ServiceActivation
import android.content.Context
import app.CoreApp
import app.analytics3.ScreenTimeoutActivity
import app.auth.AuthorizationManager
import app.catalog2.AccountProviderManager
import app.core.AlertHelper
import app.core.ServiceReachabilityMonitor
import app.database.tables.CatalogProvider
import app.library2.BookPurchaseHandler
import app.library3.MyLibraryCatalog
import app.mirovik.HotspotManager
import app.search.helpers.SearchDatabase
import navigation.NavTabType
import app.catalog2.ServiceStateTracker
import app.catalog3.DownloadedArticlesLoader
import app.database.tables.IssueTable
import app.database.tables.ReaderTable
import app.download.DownloadClient
import app.startup.RemoteConfigManager
import app.statistics.StatisticsSender
import crash.CrashReporter
import downloads.DownloadManager
import io.AppLifecycleObserver
import app.analytics.AnalyticsTracker
import app.core.DatabaseHelper
import app.startup.AppConfiguration
import app.startup.Cache
import app.startup.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager
import database.ServiceDatabase
import app.navigation.NavigationController
import richmedia.RichMediaLinkExtender
import sync.ConflictHandler
import theme.ThemeController

/**
 * The app-wide holder of the shared objects: one instance per process, made by [CoreApp.from] at
 * start and filled by the core component's inject. Several names read the same object: the
 * getters, the plain properties and the short calls all hand back one value.
 */
open class PressReaderApp protected constructor(context: Context) {

    @JvmField
    val appContext: Context = context.applicationContext ?: context

    @JvmField
    var context: Context = appContext

    fun getContext(): Context = context

    @get:JvmName("appConfigurationRef")
    lateinit var appConfiguration: AppConfiguration

    fun getAppConfiguration(): AppConfiguration = appConfiguration

    fun configuration(): AppConfiguration = appConfiguration

    @get:JvmName("userSettingsRef")
    lateinit var userSettings: UserSettings

    fun getUserSettings(): UserSettings = userSettings

    fun getSettings(): UserSettings = userSettings

    fun settings(): UserSettings = userSettings

    @get:JvmName("serviceManagerRef")
    lateinit var serviceManager: ServiceManager

    fun getServiceManager(): ServiceManager = serviceManager

    fun serviceManager(): ServiceManager = serviceManager

    /** The tracker that hands each analytics event on to the trackers added at start. */
    @get:JvmName("analyticsManagerRef")
    lateinit var analyticsManager: AnalyticsTracker

    fun getAnalyticsManager(): AnalyticsTracker = analyticsManager

    val analytics: AnalyticsTracker
        get() = analyticsManager

    val analyticsTracker: AnalyticsTracker
        get() = analyticsManager

    /** Makes the video layers that play a page's media adgets. */
    @JvmField
    val impl = app.article.MediaLayerFactory()

    @get:JvmName("navigationControllerRef")
    lateinit var navigationController: NavigationController

    fun getNavigationController(): NavigationController = navigationController

    fun navigationController(): NavigationController = navigationController

    val connectivityMonitor: NavigationController
        @JvmName("connectivityMonitorRef") get() = navigationController

    fun getConnectivityMonitor(): NavigationController = navigationController

    fun connectivityMonitor(): NavigationController = navigationController

    fun router(): NavigationController = navigationController

    lateinit var databaseHelper: DatabaseHelper

    val databaseService: DatabaseHelper
        get() = databaseHelper

    /** Session and device values: version, user agent, advertising and vendor ids. */
    lateinit var sessionConfig: Cache

    val generalInfo: Cache
        get() = sessionConfig

    /** Sync conflict handlers, consulted in the order they were added. */
    val conflictHandlers: MutableList<ConflictHandler> = ArrayList()

    lateinit var serviceActivation: ServiceActivation

    lateinit var serviceDatabase: ServiceDatabase

    lateinit var themeController: ThemeController

    /** Extends rich-media links with app and device details; set only in OEM mode. */
    var webLinkExtender: RichMediaLinkExtender? = null

    /** The process-wide container: made with this holder, so its one-time setup runs at start. */
    val container: AppContainer = AppContainer.getOrCreate(appContext)!!

    val hotspotController: HotspotManager
        @JvmName("hotspotControllerRef") get() = container.hotspotControllerInstance

    fun getHotspotController(): HotspotManager = container.hotspotControllerInstance

    fun getHotspotManager(): HotspotManager = container.hotspotControllerInstance

    /** The library's own store of downloaded issues, which tells the library screens of changes. */
    val libraryService: db.AutonomousDatabase
        get() = db.AutonomousDatabase

    fun getMirovikController(): HotspotManager = container.hotspotControllerInstance

    /** A new issue order for [activity]. */
    fun createActivityComponent(activity: android.app.Activity): app.core.OrderHelper = container.createActivityComponent(activity)

    val subscriptionManager: MyLibraryCatalog
        @JvmName("subscriptionManagerRef") get() = container.subscriptionManagerInstance

    fun getSubscriptionManager(): MyLibraryCatalog = container.subscriptionManagerInstance

    /** The library of the user's issues. */
    fun getMyLibrary(): MyLibraryCatalog = container.subscriptionManagerInstance

    val myLibrary: MyLibraryCatalog
        @JvmName("myLibraryRef") get() = container.subscriptionManagerInstance

    val myLibraryCatalog: MyLibraryCatalog
        get() = container.subscriptionManagerInstance

    val libraryRepository: CatalogProvider
        @JvmName("libraryRepositoryRef") get() = container.libraryRepositoryInstance

    fun getLibraryRepository(): CatalogProvider = container.libraryRepositoryInstance

    fun getCatalogProvider(): CatalogProvider = container.libraryRepositoryInstance

    fun catalog(): CatalogProvider = container.libraryRepositoryInstance

    val accountManager: ServiceReachabilityMonitor
        @JvmName("accountManagerRef") get() = container.accountManagerInstance

    fun getAccountManager(): ServiceReachabilityMonitor = container.accountManagerInstance

    val notificationsManager: AlertHelper
        @JvmName("notificationsManagerRef") get() = container.notificationsManagerInstance

    fun getNotificationsManager(): AlertHelper = container.notificationsManagerInstance

    fun getNotificationsHelper(): AlertHelper = container.notificationsManagerInstance

    fun errorDialogFactory(): app.core.ErrorDialogFactory = app.core.ErrorDialogFactory()

    /** The stored settings of the library cleanup (how many back issues to keep). */
    fun cleanupSettings(): settings.PaymentViewModel.SettingsStore = settings.PaymentViewModel(appContext).settings

    /** Change mark of the publications filter, cleared when thumbnails are redrawn. */
    val newspaperFilterSettings = app.publications.NewspaperFilterSettings()

    val alertHelper: AlertHelper
        @JvmName("alertHelperRef") get() = container.notificationsManagerInstance

    /** The client config and the sign-in providers registered against it. */
    val clientConfigRepository: AccountProviderManager
        @JvmName("clientConfigRepositoryRef") get() = container.libraryManagerInstance

    fun getClientConfigRepository(): AccountProviderManager = container.libraryManagerInstance

    fun getLibraryManager(): AccountProviderManager = container.libraryManagerInstance

    val libraryManager: AccountProviderManager
        @JvmName("libraryManagerRef") get() = container.libraryManagerInstance

    fun getPrintManager(): AuthorizationManager = container.printManagerInstance

    fun getFeaturedContentProvider(): SearchDatabase = container.featuredContentProviderInstance

    fun getSearchDatabase(): SearchDatabase = container.featuredContentProviderInstance

    /** The featured content of the hub, as the container provides it. */
    val contentRepository: SearchDatabase
        get() = container.featuredContentProviderInstance

    fun getNavTabType(): NavTabType = container.internetStatusInstance

    /** The bottom bar of the main screen. */
    val bottomNavigation: NavTabType
        get() = container.internetStatusInstance

    /** Selects the bottom bar tab of the screen being shown. */
    val tabNavigation: app.navigation.TabNavigation
        get() = app.navigation.TabNavigation(getNavTabType())

    fun createSessionHelper(activity: ScreenTimeoutActivity): BookPurchaseHandler =
        container.createSessionHelper(activity)

    /** The order screen's issue downloader: a session helper that orders and fetches the issue. */
    fun createDownloader(activity: ScreenTimeoutActivity): BookPurchaseHandler = createSessionHelper(activity)

    /** The e-book reader that opens downloaded library books, when a reader module is present. */
    val bookReaderProvider = app.library2.BookReaderProvider()

    val downloadManager: DownloadManager
        @JvmName("downloadManagerRef") get() = container.downloadManager

    val printManager: AuthorizationManager
        @JvmName("printManagerRef") get() = container.printManagerInstance

    /** The reader table, made on first get. */
    val readerRepository: deferred.LazyRef<ReaderTable>
        @JvmName("readerRepositoryRef") get() = container.readerRepository

    /** The catalog's newspapers table, with the titles' country codes. */
    val newspaperCountriesTable: deferred.LazyRef<app.database.tables.NewspaperTable>
        @JvmName("newspaperCountriesTableRef") get() = container.newspaperRepository

    val issueRepository: IssueTable
        @JvmName("issueRepositoryRef") get() = container.issueRepository.get()

    val serviceReachability: ServiceReachabilityMonitor
        @JvmName("serviceReachabilityRef") get() = container.accountManagerInstance

    /** The loader of downloaded articles, made on first get. */
    val downloadedArticlesLoader: deferred.LazyRef<DownloadedArticlesLoader>
        @JvmName("downloadedArticlesLoaderRef") get() = container.authenticationManager

    val pressServiceClient: ServiceStateTracker
        @JvmName("pressServiceClientRef") get() = container.pressServiceClient

    val lifecycleObserver: AppLifecycleObserver
        @JvmName("lifecycleObserverRef") get() = container.lifecycleObserver

    /** The statistics sender, made on first get. */
    val statsManager: deferred.LazyRef<StatisticsSender>
        @JvmName("statsManagerRef") get() = container.statsManager

    /** The custom-profile tracking of read articles, made on first get. */
    val customProfilesManager: deferred.LazyRef<com.evsanor.pressreader.android.core.analytics.customprofiles.ArticleTracking>
        @JvmName("customProfilesManagerRef") get() = container.customProfilesManager

    /** Reports caught errors; the same reporter as the container's. */
    lateinit var pushService: CrashReporter

    /** Remembers when the library was last updated. */
    lateinit var settingsStore: DownloadClient

    lateinit var remoteConfig: RemoteConfigManager

    /** Counts the uses of each service as it becomes the current one; made on first get. */
    lateinit var usageTracker: deferred.LazyRef<settings.UsageTracker>

    /** Loads the user profile of each service and keeps its load state. */
    lateinit var profileLoader: profile.ProfileLoader

    /** The actions registered at start. */
    val actionRegistry: actions.ActionRegistry = actions.ActionRegistry()

    // Filled by the app component's injectFeatureModules; the lazy ones are made on first get().
    lateinit var resourceUrlDownloader: bt.a_2<app.resources.ResourceUrlDownloader>

    lateinit var advertisementViewBuilder: bt.a_2<app.ads.AdvertisementViewBuilder>

    lateinit var backgroundScheduler: bt.a_2<AlertHelper>

    lateinit var navigator: bt.a_2<navigation.Navigator>

    @get:JvmName("catalogProviderLazy")
    lateinit var catalogProvider: bt.a_2<CatalogProvider>

    @get:JvmName("hotspotManagerLazy")
    lateinit var hotspotManager: bt.a_2<HotspotManager>

    lateinit var translationManager: translation.TranslationManager

    lateinit var serviceRepository: bt.a_2<app.core.ServiceReachabilityMonitor>

    lateinit var authorizationManager: bt.a_2<AuthorizationManager>

    lateinit var commentsPagePicker: bt.a_2<app.article.ui.PagePicker>

    lateinit var readerStats: app.history.HistoryManager

    lateinit var serviceStateTracker: ServiceStateTracker

    lateinit var accountProviderManager: bt.a_2<AccountProviderManager>

    lateinit var deviceSettings: bt.a_2<RemoteConfigManager>

    lateinit var linkResolver: bt.a_2<app.mapping.DeepLinkResolver>

    lateinit var catalogCache: bt.a_2<app.search.CatalogCache>

    lateinit var catalogIndex: bt.a_2<catalog.CatalogIndex>

    lateinit var catalogStore: bt.a_2<catalog.CatalogStore>

    lateinit var reportManager: bt.a_2<reports.ReportManager>

    lateinit var syncService: bt.a_2<network.SyncService>

    lateinit var policyManager: policies.PolicyManager

    lateinit var actionDispatcher: io.ActionDispatcher

    lateinit var issueDetailsRepository: bt.a_2<issues.IssueDetailsRepository>

    lateinit var configurationUpdater: bt.a_2<config.ConfigurationUpdater>

    lateinit var articleLoader: bt.a_2<loaders.ArticleLoader>

    lateinit var accountSession: common.AccountSession

    /** The article component, which fills feeds, comment views and other article classes. */
    val component: ArticleComponent
        get() = ComponentHolder.component

    companion object {
        @Volatile
        private var current: PressReaderApp? = null

        /** Throws until [CoreApp.from] has made the instance. */
        @JvmStatic
        fun getInstance(): PressReaderApp =
            current ?: throw IllegalStateException("The app holder is not created yet")

        val instance: PressReaderApp
            @JvmName("instanceRef") get() = getInstance()

        @JvmStatic
        fun instance(): PressReaderApp = getInstance()

        @JvmStatic
        fun get(): PressReaderApp = getInstance()

        @JvmStatic
        fun self(): PressReaderApp = getInstance()

        @JvmStatic
        fun getOrCreate(context: Context): PressReaderApp = CoreApp.from(context)

        /** Keeps the app that [create] makes unless an instance exists already; returns the one kept. */
        @JvmStatic
        @Synchronized
        internal fun install(create: () -> PressReaderApp): PressReaderApp {
            return current ?: create().also { current = it }
        }
    }
}
