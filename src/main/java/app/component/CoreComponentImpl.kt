package app.component

import android.content.Context
import app.AppCoreModule
import app.CoreApp
import app.InterceptorModule
import app.LoggingModule
import app.analytics.AnalyticsTracker
import app.analytics5.AnalyticsService
import app.core.DatabaseHelper
import app.core.StringResolver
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
    private val appConfigurationProvider: Provider<AppConfiguration> =
        SingleInstance.of(Provider { AppConfiguration(context()) })
    private val cacheProvider: Provider<Cache> =
        SingleInstance.of(Provider { Cache(context()) })
    private val userSettingsProvider: Provider<UserSettings> =
        SingleInstance.of(Provider { UserSettings(context(), appConfiguration(), cache()) })
    // No listener set is bound in this component, so the tracker starts with none.
    private val analyticsTrackerProvider: Provider<AnalyticsTracker> =
        SingleInstance.of(Provider { AnalyticsTracker(emptySet()) })
    private val databaseHelperProvider: Provider<DatabaseHelper> =
        SingleInstance.of(
            Provider { DatabaseHelper(context(), userSettings(), cache(), appConfiguration()) },
        )
    private val serviceManagerProvider: Provider<ServiceManager> =
        SingleInstance.of(
            Provider {
                ServiceManager(context(), databaseHelper(), cache(), appConfiguration(), analyticsTracker())
            },
        )
    private val analyticsServiceProvider: Provider<AnalyticsService> =
        SingleInstance.of(Provider { AnalyticsService(serviceManager()) })
    private val resourceUrlDownloaderProvider: Provider<ResourceUrlDownloader> =
        SingleInstance.of(
            Provider { ResourceUrlDownloader(context(), cache(), serviceManager()) },
        )
    private val myLibraryCatalogProvider: Provider<MyLibraryCatalog> =
        SingleInstance.of(Provider { MyLibraryCatalog(serviceManager()) })
    private val navigationControllerProvider: Provider<NavigationController> =
        SingleInstance.of(Provider { NavigationController(context(), appConfiguration()) })
    private val stringResolverProvider: Provider<StringResolver> =
        SingleInstance.of(Provider { StringResolver(context()) })
    private val usageTrackerProvider: Provider<UsageTracker> =
        SingleInstance.of(Provider { UsageTracker(context(), serviceManager()) })
    private val profileLoaderProvider: Provider<ProfileLoader> =
        SingleInstance.of(Provider { ProfileLoader(serviceManager()) })
    private val permissionHelperProvider: Provider<PermissionHelper> =
        SingleInstance.of(Provider { PermissionHelper(context()) })

    fun context(): Context = contextModule.context

    fun appConfiguration(): AppConfiguration = appConfigurationProvider.get()

    fun cache(): Cache = cacheProvider.get()

    fun userSettings(): UserSettings = userSettingsProvider.get()

    fun analyticsTracker(): AnalyticsTracker = analyticsTrackerProvider.get()

    fun databaseHelper(): DatabaseHelper = databaseHelperProvider.get()

    fun serviceManager(): ServiceManager = serviceManagerProvider.get()

    fun analyticsService(): AnalyticsService = analyticsServiceProvider.get()

    fun resourceUrlDownloader(): ResourceUrlDownloader = resourceUrlDownloaderProvider.get()

    fun myLibraryCatalog(): MyLibraryCatalog = myLibraryCatalogProvider.get()

    fun navigationController(): NavigationController = navigationControllerProvider.get()

    fun usageTracker(): UsageTracker = usageTrackerProvider.get()

    fun profileLoader(): ProfileLoader = profileLoaderProvider.get()

    fun permissionHelper(): PermissionHelper = permissionHelperProvider.get()

    /** The string resolver; deep-link handlers take it beside the library catalog. */
    fun measureManager(): StringResolver = stringResolverProvider.get()

    /** The same string resolver, for the screens that build view models with it. */
    fun resourceManager(): StringResolver = stringResolverProvider.get()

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
        }
    }
}
