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
        appComponent.injectFeatureModules(app)
    }

    /** A provider for the core factory that reads [read] on every get(). */
    private fun <T> instanceFactory(read: () -> T): factories.InstanceFactory<T> =
        object : factories.InstanceFactory<T> {
            override fun get(): T = read()
        }
}
