package app.component

import android.content.Context
import app.AppCoreModule
import app.CoreApp
import app.InterceptorModule
import app.LoggingModule
import app.analytics.AnalyticsTracker
import app.analytics5.AnalyticsService
import app.core.DatabaseHelper
import app.advertising.IssueAdsRepository
import app.catalog2.StubBookRepository
import app.catalog3.DownloadedArticlesLoader
import app.core.StringResolver
import app.database.tables.IssueArticlesTable
import app.database.tables.ReaderTable
import app.di3.ReadingBooksHolder
import app.download.DownloadManager
import app.download.DownloadServiceClient
import app.fragments.oem.NavBarController
import app.fragments.oem.NavigationRouter
import app.mylibrary.MyLibraryViewModel
import app.navigation.NavTabType
import app.search.helpers.SearchDatabase
import app.statistics.StatisticsSender
import com.evsanor.pressreader.android.core.net.ArticlesApi
import crash.CrashReporter
import app.database.tables.IssueTable
import app.di4.ContextModule
import app.library3.MyLibraryCatalog
import app.navigation.NavigationController
import app.permissions.PermissionHelper
import deferred.LazyRef
import app.resources.ResourceUrlDownloader
import app.startup.AppConfiguration
import app.startup.Cache
import app.startup.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager
import injection.SingleInstance
import io.AppLifecycleObserver
import javax.inject.Provider
import newspaper.NewspaperModule
import profile.ProfileLoader
import remote.ColossusModule
import remoteconfig.AbTestConfigModule
import remoteconfig.ClientConfigModule
import settings.UsageTracker

/**
 * The app-wide component. Each shared object is built on first use and then kept, so every
 * component built over this one, and the app itself, see the same instances.
 */
class CoreComponentImpl(
    val contextModule: ContextModule,
    val appCoreModule: AppCoreModule,
    val clientConfigModule: ClientConfigModule,
    val newspaperModule: NewspaperModule,
    val interceptorModule: InterceptorModule,
    val loggingModule: LoggingModule,
    val colossusModule: ColossusModule,
    val abTestConfigModule: AbTestConfigModule,
) {
    /**
     * The app's one dependency graph. This component builds it at start, hands its shared objects
     * on, and registers it as [app.di4.ComponentHolder.component] for the classes that inject
     * themselves through it.
     */
    val appComponent: component.AppComponent = component.AppComponent(
        contextModule,
        app.core.CoreFactory(
            instanceFactory { context() },
            instanceFactory { databaseHelper() },
            instanceFactory { cache() },
            instanceFactory { appConfiguration() },
            instanceFactory { analyticsTracker() },
        ),
        app.di5.ServiceModule(),
        encoding.EncodingFactory(),
        app.settings.UrlConfigModule(app.ads.AdViewFactory(), app.ads.AdViewFactory()),
        app.settings.PageProviderFactory(),
        app.feed.ReadLaterFactory(),
        app.di5.ApplicationModule(),
    )

    init {
        app.di4.ComponentHolder.component = appComponent
        app.di4.ComponentHolder2.provider = app.di4.AppComponentImpl().apply {
            coreViewModelFactory = app.comments.CoreViewModelFactory(app.inject.Provider { serviceManager() })
            viewModelRegistryProvider = ct.d_2 {
                app.di4.ViewModelProviderFactory(mapOf(app.comments.CoreViewModel::class.java to coreViewModelFactory))
            }
        }
    }

    private val analyticsServiceProvider: Provider<AnalyticsService> =
        SingleInstance.of(Provider { AnalyticsService(serviceManager()) })
    private val usageTrackerProvider: Provider<UsageTracker> =
        SingleInstance.of(Provider { UsageTracker(context(), serviceManager()) })
    private val profileLoaderProvider: Provider<ProfileLoader> =
        SingleInstance.of(Provider { ProfileLoader(serviceManager()) })
    private val permissionHelperProvider: Provider<PermissionHelper> =
        SingleInstance.of(Provider { PermissionHelper(context()) })

    fun context(): Context = contextModule.context

    fun appConfiguration(): AppConfiguration = appComponent.appConfiguration()

    fun cache(): Cache = appComponent.cache()

    fun userSettings(): UserSettings = appComponent.userSettings()

    fun analyticsTracker(): AnalyticsTracker = appComponent.analyticsTracker()

    fun databaseHelper(): DatabaseHelper = appComponent.databaseHelper()

    fun serviceManager(): ServiceManager = appComponent.serviceManager()

    fun analyticsService(): AnalyticsService = analyticsServiceProvider.get()

    fun resourceUrlDownloader(): ResourceUrlDownloader = appComponent.resourceUrlDownloader()

    fun myLibraryCatalog(): MyLibraryCatalog = appComponent.myLibraryCatalog()

    fun navigationController(): NavigationController = appComponent.navigationController()

    fun usageTracker(): UsageTracker = usageTrackerProvider.get()

    fun profileLoader(): ProfileLoader = profileLoaderProvider.get()

    fun permissionHelper(): PermissionHelper = permissionHelperProvider.get()

    /** The builder of ad views: AdMob or Ad Manager, as the configuration asks. */
    fun advertisementViewBuilder(): app.ads.AdvertisementViewBuilder = appComponent.advertisementViewBuilder()

    /** The string resolver; deep-link handlers take it beside the library catalog. */
    fun measureManager(): StringResolver = appComponent.stringResolver()

    /** The same string resolver, for the screens that build view models with it. */
    fun resourceManager(): StringResolver = appComponent.stringResolver()

    /** The bottom bar of the main screen, over the app's navigation router; made on first get. */
    private val navBarRef: LazyRef<NavTabType> = ct.b_2.a(Provider<NavTabType> {
        NavBarController(appConfiguration(), navigationController() as NavigationRouter)
    })
    private val searchDatabaseRef: LazyRef<SearchDatabase> =
        ct.b_2.a(Provider { SearchDatabase(databaseHelper()) })
    private val readerTableRef: LazyRef<ReaderTable> = ct.b_2.a(Provider { ReaderTable() })
    private val newspaperTableRef: LazyRef<app.database.tables.NewspaperTable> =
        ct.b_2.a(Provider { app.database.tables.NewspaperTable() })
    private val statisticsSenderRef: LazyRef<StatisticsSender> =
        ct.b_2.a(Provider { StatisticsSender(ArticlesApi()) })
    private val downloadedArticlesLoaderRef: LazyRef<DownloadedArticlesLoader> =
        ct.b_2.a(Provider { DownloadedArticlesLoader(IssueArticlesTable(databaseHelper())) })
    private val crashReporterProvider: Provider<CrashReporter> =
        SingleInstance.of(Provider { CrashReporter(crashreporting.CrashReporter(appConfiguration())) })
    private val downloadManagerProvider: Provider<DownloadManager> =
        SingleInstance.of(Provider { DownloadManager() })

    /**
     * The books side of the library screen. The stub repository is the only books repository the
     * build can make: the books data sources behind the full one are not part of it.
     */
    private val readingBooksHolderProvider: Provider<ReadingBooksHolder> =
        SingleInstance.of(Provider { ReadingBooksHolder(StubBookRepository()) })

    /** Reports caught errors to the crash reporting service. */
    fun crashReporter(): CrashReporter = crashReporterProvider.get()

    /** The downloads of issues and books, and the ad units the server placed. */
    fun downloadManager(): DownloadManager = downloadManagerProvider.get()

    /** A new view model of the library screen. */
    fun myLibraryViewModel(): MyLibraryViewModel =
        MyLibraryViewModel(myLibraryCatalog(), serviceManager(), readingBooksHolderProvider.get())

    /** The ad units the download manager holds now, for a screen being attached. */
    fun adsRepository(): IssueAdsRepository {
        val units = downloadManager().adUnits
        return IssueAdsRepository(synchronized(units) { units.map { it.toAdvertisement() } })
    }

    /** Fills the app's fields from this component's shared objects. */
    fun inject(app: CoreApp) {
        app.appConfiguration = appConfiguration()
        app.sessionConfig = cache()
        app.userSettings = userSettings()
        app.databaseHelper = databaseHelper()
        app.analyticsManager = analyticsTracker()
        app.serviceManager = serviceManager()
        app.navigationController = navigationController()
        app.usageTracker = LazyRef { usageTracker() }
        app.profileLoader = profileLoader()
        app.pushService = crashReporter()
        app.remoteConfig = appComponent.deviceSettingsProvider.get()
        app.settingsStore = DownloadServiceClient(context())
        app.container.let {
            it.appContext = context()
            it.appConfiguration = LazyRef { appConfiguration() }
            it.userSettings = LazyRef { userSettings() }
            it.serviceManager = LazyRef { serviceManager() }
            it.subscriptionManager = LazyRef { myLibraryCatalog() }
            it.sessionManager = LazyRef { resourceUrlDownloader() }
            it.connectivityMonitor = LazyRef { navigationController() }
            it.analyticsManager = analyticsTracker()
            it.databaseHelper = databaseHelper()
            it.sessionConfig = cache()
            it.lifecycleObserver = AppLifecycleObserver()
            it.issueRepository = LazyRef { IssueTable(databaseHelper()) }
            it.configurationProvider = LazyRef { appComponent.deviceSettingsProvider.get() }
            it.notificationsManager = LazyRef { appComponent.backgroundSchedulerProvider.get() }
            it.readerRepository = readerTableRef
            it.newspaperRepository = newspaperTableRef
            it.hotspotController = LazyRef { appComponent.hotspotManager() }
            it.featuredContentProvider = searchDatabaseRef
            it.accountManager = LazyRef { appComponent.serviceRepositoryProvider.get() }
            it.statsManager = statisticsSenderRef
            it.pushService = crashReporter()
            it.downloadManager = downloadManager()
            it.printManager = LazyRef { appComponent.authorizationManager() }
            it.libraryRepository = LazyRef { appComponent.catalogProvider() }
            it.authenticationManager = downloadedArticlesLoaderRef
            it.libraryManager = LazyRef { appComponent.accountProviderManager() }
            it.pressServiceClient = appComponent.serviceStateTracker()
            it.internetStatus = navBarRef
        }
        appComponent.injectFeatureModules(app)
    }

    /** A provider for the core factory that reads [read] on every get(). */
    private fun <T> instanceFactory(read: () -> T): factories.InstanceFactory<T> =
        object : factories.InstanceFactory<T> {
            override fun get(): T = read()
        }
}
