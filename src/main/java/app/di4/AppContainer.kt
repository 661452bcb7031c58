/*
 * Builds and holds the application-wide service container and runs process-wide setup once. The
 * constructor installs file logging and a crash logger, derives the app name, then configures
 * storage, network and server settings. Last it subscribes to service events. Setup order matters
 * because the app name computed early names the storage folder and the preferences file read
 * later. The many lateinit and LazyRef fields are filled in from outside after construction. The
 * *Instance properties and factory methods resolve those references on demand. A single shared
 * container is kept in the companion object and reached through getInstance and getOrCreate.
 */
package app.di4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.ads.AdvertisementViewBuilder
import app.analytics.AnalyticsTracker
import app.analytics3.ScreenTimeoutActivity
import app.article.ui.PagePicker
import app.auth.AuthorizationManager
import app.catalog2.AccountProviderManager
import app.catalog2.MappingMarker
import app.catalog2.ServiceStateTracker
import app.catalog3.CatalogRemover
import app.catalog3.DownloadedArticlesLoader
import app.catalog3.ManagerRegistry
import app.catalog3.SettingsConsumer
import app.core.AlertHelper
import app.core.ConnectivityReceiver
import app.core.DatabaseHelper
import app.core.NetworkUtils
import app.core.OrderHelper
import app.core.ServiceReachabilityMonitor
import app.core.Settings
import app.core.StorageUtils
import app.database.tables.CatalogProvider
import app.database.tables.IssueTable
import app.database.tables.NewspaperTable
import app.database.tables.ReaderTable
import app.download.DownloadClient
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.mirovik.HotspotManager
import app.issues.UserProfileRepository
import app.library2.BookPurchaseHandler
import app.library3.MyLibraryCatalog
import app.logging.FileLogTree
import app.reachability.ReachabilityPresenter
import app.resources.ResourceUrlDownloader
import app.search.helpers.SearchDatabase
import app.startup.AppConfiguration
import app.startup.BrandingRepository
import app.startup.Cache
import app.startup.RemoteConfigManager
import app.startup.UserSettings
import app.statistics.StatisticsSender
import blocks.BlockFactory
import com.google.android.gms.internal.play_billing.d1_2
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.analytics.customprofiles.ArticleTracking
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import crash.CrashReporter
import deferred.LazyRef
import display.DeviceUtils
import downloads.DownloadManager
import eventbus.EventBus
import io.AppLifecycleObserver
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import logs.Logger
import navigation.NavTabType
import app.navigation.NavigationController
import app.catalog.loaders.XmlRequest
import security.SecurityProviderInstaller
import serverurl.ServerUrlFactory
import subjects.NetworkSubject
import systemclock.DefaultClock
import threading.SchedulerPool
import time.Clock
import tracking.Tracker

/**
 * The context is used only during init and is not stored by the constructor.
 */
class AppContainer(context: Context) {
  val pendingRequests = ArrayList<Any>()
  var clock: Clock = DefaultClock()

  /**
   * Like every lateinit field here, reading this before something assigns it throws
   * UninitializedPropertyAccessException. DisplaySizeProvider and PageSizeProvider read it, so it
   * must be set before either of their get() methods runs.
   */
  lateinit var appContext: Context

  lateinit var configurationProvider: LazyRef<RemoteConfigManager>

  lateinit var appConfiguration: LazyRef<AppConfiguration>

  lateinit var notificationsManager: LazyRef<AlertHelper>

  lateinit var readerRepository: LazyRef<ReaderTable>

  lateinit var readerProvider: LazyRef<UserProfileRepository>

  lateinit var newspaperRepository: LazyRef<NewspaperTable>

  lateinit var issueRepository: LazyRef<IssueTable>

  lateinit var hotspotController: LazyRef<HotspotManager>

  lateinit var featuredContentProvider: LazyRef<SearchDatabase>

  lateinit var subscriptionManager: LazyRef<MyLibraryCatalog>

  lateinit var serviceManager: LazyRef<ServiceManager>

  lateinit var accountManager: LazyRef<ServiceReachabilityMonitor>

  lateinit var customProfilesManager: LazyRef<ArticleTracking>

  lateinit var sessionManager: LazyRef<ResourceUrlDownloader>

  lateinit var statsManager: LazyRef<StatisticsSender>

  lateinit var pushService: CrashReporter

  lateinit var settingsStore: DownloadClient

  lateinit var userSettings: LazyRef<UserSettings>

  lateinit var analyticsTracker: Tracker

  lateinit var presenter: ReachabilityPresenter

  lateinit var adFramework: LazyRef<AdvertisementViewBuilder>

  lateinit var downloadManager: DownloadManager

  lateinit var displaySize: LazyRef<PagePicker>

  lateinit var printManager: LazyRef<AuthorizationManager>

  lateinit var libraryRepository: LazyRef<CatalogProvider>

  lateinit var authenticationManager: LazyRef<DownloadedArticlesLoader>

  lateinit var libraryManager: LazyRef<AccountProviderManager>

  lateinit var pressServiceClient: ServiceStateTracker

  lateinit var analyticsManager: AnalyticsTracker

  lateinit var internetStatus: LazyRef<NavTabType>

  lateinit var brandingProvider: LazyRef<BrandingRepository>

  lateinit var editionsManager: MappingMarker

  lateinit var databaseHelper: DatabaseHelper

  lateinit var deepLinkHandler: LazyRef<DeepLinkHandler>

  lateinit var sessionConfig: Cache

  lateinit var connectivityMonitor: LazyRef<NavigationController>

  lateinit var lifecycleObserver: AppLifecycleObserver

  /**
   * Each of these *Instance properties calls get() on its LazyRef at every read, so the underlying
   * reference must be assigned first.
   */
  val appConfigurationInstance: AppConfiguration
    get() = appConfiguration.get()

  val libraryManagerInstance: AccountProviderManager
    get() = libraryManager.get()

  val printManagerInstance: AuthorizationManager
    get() = printManager.get()

  val hotspotControllerInstance: HotspotManager
    get() = hotspotController.get()

  val subscriptionManagerInstance: MyLibraryCatalog
    get() = subscriptionManager.get()

  val internetStatusInstance: NavTabType
    get() = internetStatus.get()

  val connectivityMonitorInstance: NavigationController
    get() = connectivityMonitor.get()

  val libraryRepositoryInstance: CatalogProvider
    get() = libraryRepository.get()

  /**
   * Builds a new OrderHelper on every call. Most dependencies are resolved here through get(),
   * while customProfilesManager is passed on as an unresolved LazyRef.
   */
  fun createActivityComponent(activity: Activity): OrderHelper = OrderHelper(
    activity, libraryRepository.get(), hotspotController.get(), appConfiguration.get(),
    subscriptionManager.get(), connectivityMonitor.get(), notificationsManager.get(),
    analyticsManager, customProfilesManager, libraryManagerInstance, pressServiceClient,
  )

  /**
   * Each call builds a fresh OrderHelper through createActivityComponent. notificationsManager and
   * subscriptionManager are handed over as LazyRefs rather than resolved values.
   */
  fun createSessionHelper(activity: ScreenTimeoutActivity): BookPurchaseHandler = BookPurchaseHandler(
    activity, createActivityComponent(activity), connectivityMonitor.get(), notificationsManager, subscriptionManager,
  )

  val featuredContentProviderInstance: SearchDatabase
    get() = featuredContentProvider.get()

  val serviceManagerInstance: ServiceManager
    get() = serviceManager.get()

  val accountManagerInstance: ServiceReachabilityMonitor
    get() = accountManager.get()

  val notificationsManagerInstance: AlertHelper
    get() = notificationsManager.get()

  val userSettingsInstance: UserSettings
    get() = userSettings.get()

  companion object {
    // The shared container keeps Context-holding fields in a static, and this annotation silences
    // the lint warning about that.
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var instance: AppContainer? = null

    @JvmStatic
    @Synchronized
    fun getInstance(): AppContainer? {
      return instance
    }

    @JvmStatic
    @Synchronized
    fun getOrCreate(context: Context): AppContainer? {
      if (instance == null) {
        instance =
          AppContainer(context)
      }
      return instance
    }
  }

  init {
    // File logging is installed first so that errors from the steps below are written to the log.
    Logger.root.addTree(FileLogTree(context))

    // The new handler is given the previously installed default handler, so that handler stays in
    // the chain instead of being replaced.
    Thread.setDefaultUncaughtExceptionHandler(
      UncaughtExceptionLogger(
        Thread.getDefaultUncaughtExceptionHandler(),
      ),
    )

    BlockFactory.fallback = UnknownBlockViewHolder()

    // The name depends on the package name and the smart_edition flag. For example,
    // "com.example.paper" with smart_edition set has three segments, so its third segment "paper"
    // is used. "example" with the flag set has one segment and falls back to its last segment.
    // Without the flag the name is "Newsstand".
    val packageNameSegments = context.packageName.split(".")
    val smartEdition = context.resources.getBoolean(R.bool.smart_edition)
    AppConfiguration.appName = when {
      smartEdition && packageNameSegments.size > 2 -> packageNameSegments[2]
      smartEdition -> packageNameSegments.last()
      else -> "Newsstand"
    }

    d1_2.a()

    // StorageUtils.settings is both the settings object and the receiver registered below for
    // media mount and unmount broadcasts. Those broadcasts carry file URIs, which is why the
    // filter adds the "file" data scheme.
    StorageUtils.appContext = context
    StorageUtils.settings = Settings()

    val filter = IntentFilter()
    filter.addAction(Intent.ACTION_MEDIA_MOUNTED)
    filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED)
    filter.addDataScheme("file")
    // A failed registration is only logged. Startup goes on, and the storage state is still
    // refreshed once directly below.
    try {
      context.registerReceiver(StorageUtils.settings, filter)
    } catch (e: Exception) {
      Logger.root.tag("DataStorage")
      Logger.root.error(e)
    }
    StorageUtils.refreshStorageState()
    // Relies on appName having been set above.
    StorageUtils.folderName = AppConfiguration.appName
    DeviceUtils.init(context)

    // The subject and offline flag are set before the connectivity receiver is registered, so the
    // receiver finds them in place.
    NetworkUtils.connectionChanges = NetworkSubject()
    NetworkUtils.offlineMode = context.resources.getBoolean(R.bool.offline_mode)
    NetworkUtils.context = context

    val filter1 = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
    context.registerReceiver(ConnectivityReceiver(), filter1)

    XmlRequest.serverUrlConfig = ServerUrlFactory.create(context)
    // Only "Productive" takes its path from resources. The three test modes use fixed paths.
    XmlRequest.serverPaths["Productive"] = context.getString(R.string.server_path)
    XmlRequest.serverPaths["test/dq"] = "test/dq/services"
    XmlRequest.serverPaths["test/devuser"] = "test/devuser-dq/services"
    XmlRequest.serverPaths["test/qa"] = "test/qa/services"
    XmlRequest.serverMode = "Productive"
    // Preferences are opened under the app name. Only when "debug_mode" is true does the stored
    // server mode override the default, and a missing value still yields "Productive".
    context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE).run {
      if (getBoolean("debug_mode", false)) {
        XmlRequest.serverMode = getString("debug_mode.server_mode", "Productive")
      }
    }

    // Only probes whether TLS is available. Only when the algorithm is missing is the failure
    // reported and a security provider installation attempted, and a failure there is only logged
    // as a warning.
    try {
      SSLContext.getInstance("TLS")
    } catch (e: NoSuchAlgorithmException) {
      Logger.report(e)
      try {
        SecurityProviderInstaller.install(context)
      } catch (e: Exception) {
        Logger.root.tag("ProviderInstaller")
        Logger.root.warn(e)
      }
    }
    // The subscriptions returned by subscribe are kept in ManagerRegistry.lock. Both handle their
    // events on the background scheduler rather than on the thread that posts them.
    val manager = ManagerRegistry.lock
    manager.add(
      EventBus.instance.observe(ServiceChangedEvent::class.java)
        .observeOn(SchedulerPool.background)
        .subscribe(SettingsConsumer(0)),
    )
    manager.add(
      EventBus.instance.observe(ServiceEnabledChanged::class.java)
        .observeOn(SchedulerPool.background)
        .subscribe(CatalogRemover(0)),
    )
  }
}
