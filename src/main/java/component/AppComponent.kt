/*
 * Assembles the application's object graph and hands it out. The init block wires factories into
 * provider fields in dependency order. It starts from the context provider and fans out through
 * configuration, cache, user settings, database, service manager, network and catalog layers,
 * ending at the issue repositories. The getters return instances by calling get on those
 * providers, and the inject methods copy provider results into fields of fragments, views,
 * presenters and the app object. Some objects are built fresh on each call instead: the catalog
 * loader, issue fetcher, deep link handler, popup actions factory and collection repositories. The
 * init block must finish before any getter or injector runs.
 */
package component

import app.ads.AdvertisementViewBuilder
import app.mirovik.HotspotManager
import app.mirovik.HotspotManagerFactory
import app.analytics.AnalyticsTracker
import analytics.AnalyticsTrackerFactory
import analytics.TrackerFactory
import android.content.Context
import app.article.actions2.RalraRo as ArticleFlow
import app.auth.AuthorizationManager
import auth.AuthorizationManagerFactory
import app.auth.AuthorizationPresenter
import startup.BillingManager
import bundles.BundlesFactory
import app.bundles.sync.CatalogBundlesManager
import app.search.CatalogCache
import catalog.CatalogCacheFactory
import catalog.CatalogDao
import catalog.CatalogIndex
import catalog.CatalogIndexFactory
import app.database.tables.CatalogProvider
import catalog.CatalogProviderFactory
import catalog.CatalogStore
import catalog.CatalogStoreFactory
import com.google.gson.Gson
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesManager
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfilesManagerFactory
import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import app.feed.IssueArticlesProvider as ArticlePageSetViewHolder
import app.feed.BookmarksFeed
import app.feed.CategoryFeed
import app.feed.HomeFeedSource
import app.feed.ProfileFeedProvider
import app.feed.ReadLaterFactory
import app.catalog2.AccountProviderManager
import common.AccountProviderManagerFactory
import common.AccountSession
import common.AccountSessionFactory
import common.PopupActionsFactory
import app.catalog2.ServiceStateTracker
import app.startup.AppConfiguration
import config.AppConfigurationFactory
import app.startup.Cache
import config.CacheFactory
import config.ConfigFactory
import config.ConfigurationUpdater
import config.ConfigurationUpdaterFactory
import app.startup.RemoteConfigManager as DeviceSettings
import app.startup.UserSettings
import config.UserSettingsFactory
import app.core.AlertHelper as BackgroundScheduler
import data.BackgroundSchedulerFactory
import app.core.ContextHolder
import app.core.DatabaseHelper
import data.DatabaseHelperFactory
import data.ServiceManagerFactory
import app.core.ServiceReachabilityMonitor as ServiceRepository
import data.ServiceRepositoryFactory
import data.SettingsView
import app.core.StringResolver
import datasources.DataSourceFactory
import app.factories.PurchaseSyncer as DqDataSource
import datasources.IssueDetailsDataSource
import datasources.IssuesDataSource
import datasources.IssuesDataSourceFactory
import app.settings.AdvertisementViewBuilderFactory
import app.settings.ApplicationModuleFactory
import app.di4.ArticleComponent
import app.settings.CatalogDaoFactory
import app.settings.CommentsPagePickerFactory
import app.di4.ContextModule
import app.settings.ContextPreferencesFactory
import app.core.CoreFactory
import app.settings.EntitlementsFactory
import app.settings.PagePickerFactory
import app.settings.PageProviderFactory
import app.settings.PaywallHelperFactory
import app.di4.PressReaderApp
import app.settings.ProvideContextFactory
import app.settings.ReportManagerFactory
import app.settings.RequestClientFactory
import app.settings.ServiceStateTrackerFactory
import app.settings.StringResolverFactory
import app.settings.TrackerSetFactory
import app.settings.UrlConfigModule
import encoding.EncodingFactory
import entitlements.Entitlements
import factories.ContextDependentFactory
import app.home.HomeFragment
import io.ActionDispatcher
import io.ActionDispatcherFactory
import io.CommentsRepository as CommentsService
import io.CommentsServiceFactory
import io.VoteController
import io.VoteControllerFactory
import issues.IssueDetailsRepository
import issues.IssueDetailsRepositoryFactory
import app.issues.IssueFetcher
import issues.IssuesRepository
import issues.IssuesRepositoryFactory
import java.util.Collections
import app.library3.MyLibraryCatalog
import library.MyLibraryCatalogFactory
import links.LinkResolverFactory
import loaders.ArticleLoader
import loaders.ArticleLoaderFactory
import mappers.IssueListMapper
import mappers.IssueListMapperFactory
import mappers.IssueMapper
import mappers.IssueMapperFactory
import app.navigation.NavigationController
import navigation.Navigator
import network.NetworkClient
import network.NetworkClientBuilderFactory
import network.NetworkClientFactory
import network.SyncService
import network.SyncServiceFactory
import app.auth.oauth.OAuthDialog
import app.article.ui.ArticleVotePanel
import app.article.ui.PagePicker
import paywall.PaywallHelper
import policies.PolicyConfig
import policies.PolicyConfigFactory
import policies.PolicyManager
import app.preferences.PreferenceStore
import reports.ReportManager
import app.network.ApiClient
import app.network.RequestClient
import app.resources.ResourceUrlDownloader
import resources.ResourceUrlDownloaderFactory
import app.catalog.loaders.ConnectivityChecker as EndpointConfig
import services.EndpointConfigFactory
import services.ServiceClientFactory
import app.catalog.loaders.CatalogLoader as ServiceHelper
import settings.PreferenceRepository
import app.sync.PagedCollectionSource
import app.sync.SingleCollectionSource
import app.history.HistoryManager as ReaderStats
import stats.ReaderStatsFactory
import app.reachability.AutoTranslationController
import translation.AutoTranslationControllerFactory
import translation.TranslationManager
import translation.TranslationManagerFactory
import app.di5.ApplicationModule
import app.di5.PreferenceRepositoryFactory
import app.di5.PreferenceStoreFactory
import app.di5.ServiceModule
import app.di5.ServiceManagerFactory as ServiceModuleFactory
import xml.XmlNodeToGetIssuesMapper
import selnevia.PurchaseStatusParser as XmlNodeToIssueAccessStatusMapper
import xml.XmlNodeToIssueDetailsMapper
import xml.XmlNodeToIssueDetailsMapperFactory
import xml.XmlNodeToIssuePagesMapper
import xml.XmlNodeToIssuePagesMapperFactory
import xml.XmlNodeToIssueSectionsMapper
import xml.XmlNodeToIssueSectionsMapperFactory
import xml.XmlNodeToIssuesMapper
import xml.XmlNodeToIssuesMapperFactory

/**
 * Implements ArticleComponent over providers built in init. Four constructor modules are kept as
 * fields (context, URL config, service, core); the other four (encoding, page provider,
 * read-later, application module) are only handed to factories.
 */
class AppComponent(
    contextModule: ContextModule,
    coreFactory: CoreFactory,
    serviceModule: ServiceModule,
    encodingFactory: EncodingFactory,
    urlConfigModule: UrlConfigModule,
    pageProviderFactory: PageProviderFactory,
    readLaterFactory: ReadLaterFactory,
    applicationModule: ApplicationModule
) : ArticleComponent {

    /**
     * Kept so that context(), issueFetcher, injectFeatureModules and inject(ArticleDetailsView)
     * can read contextModule.context directly rather than through contextProvider. It is also
     * passed straight to several factories in init.
     */
    val contextModule: ContextModule
    /**
     * Read by advertisementViewBuilder, which picks one of this module's two configs on every
     * call.
     */
    val urlConfigModule: UrlConfigModule
    val serviceModule: ServiceModule
    val coreFactory: CoreFactory
    /**
     * Unlike most fields, this factory is stored as built, without the ct.b_2.b call, and it is
     * the first argument to most factories in init.
     */
    val contextProvider: ProvideContextFactory
    /**
     * Feeds many factories in init, and is also read again on every advertisementViewBuilder,
     * issueFetcher and several inject calls.
     */
    val appConfigurationProvider: ct.d_2<AppConfiguration>
    /**
     * Holds the Cache; cache(), the presenter's deviceRegistry and the app's sessionConfig all
     * read from this provider.
     */
    val generalInfoProvider: ct.d_2<Cache>
    val userSettingsProvider: ct.d_2<UserSettings>
    val databaseHelperProvider: ct.d_2<DatabaseHelper>
    val issueMapperProvider: ct.d_2<IssueMapper>
    /**
     * Many later factories take this provider, from navigation and hotspots to comments, history
     * and issues, so it is built near the top of the init order.
     */
    val serviceManagerProvider: ct.d_2<ServiceManager>
    val gsonProvider: ct.d_2<Gson>
    val networkClientProvider: ct.d_2<NetworkClient>
    val catalogStoreProvider: ct.d_2<CatalogStore>
    val catalogProviderProvider: ct.d_2<CatalogProvider>
    val endpointConfigProvider: ct.d_2<EndpointConfig>
    val serviceRepositoryProvider: ct.d_2<ServiceRepository>
    val accountProviderManagerProvider: ct.d_2<AccountProviderManager>
    val navigationControllerProvider: ct.d_2<NavigationController>
    val navigatorProvider: ct.d_2<Navigator>
    val authorizationManagerProvider: ct.d_2<AuthorizationManager>
    val backgroundSchedulerProvider: ct.d_2<BackgroundScheduler>
    /**
     * Typed by the DeviceSettings import alias but built by ConfigFactory with the context and
     * service manager; the hotspot manager and configuration updater take it.
     */
    val deviceSettingsProvider: ct.d_2<DeviceSettings>
    val hotspotManagerProvider: ct.d_2<HotspotManager>
    val trackerSetFactory: TrackerSetFactory
    val analyticsTrackerProvider: ct.d_2<AnalyticsTracker>
    val autoTranslationControllerProvider: ct.d_2<AutoTranslationController>
    val apiClientProvider: ct.d_2<ApiClient>
    val resourceUrlDownloaderProvider: ct.d_2<ResourceUrlDownloader>
    val stringResolverProvider: ct.d_2<StringResolver>
    val paywallHelperProvider: ct.d_2<PaywallHelper>
    val contextHolderProvider: ct.d_2<ContextHolder>
    val reportManagerProvider: ct.d_2<ReportManager>
    val policyConfigProvider: ct.d_2<PolicyConfig>
    val policyManagerProvider: ct.d_2<PolicyManager>
    val serviceStateTrackerProvider: ct.d_2<ServiceStateTracker>
    val entitlementsProvider: ct.d_2<Entitlements>
    val requestClientProvider: ct.d_2<RequestClient>
    val readerStatsProvider: ct.d_2<ReaderStats>
    /**
     * Kept as a field because accountSessionFactory takes it as its first argument.
     */
    val contextDependentFactory: ContextDependentFactory
    val preferenceStoreProvider: ct.d_2<PreferenceStore>
    val preferenceRepositoryProvider: ct.d_2<PreferenceRepository>
    /**
     * Stored both as built and, in accountSessionProvider, after ct.b_2.b; only the latter is
     * read, by injectFeatureModules.
     */
    val accountSessionFactory: AccountSessionFactory
    val accountSessionProvider: ct.d_2<AccountSession>
    val myLibraryCatalogProvider: ct.d_2<MyLibraryCatalog>
    val catalogBundlesManagerProvider: ct.d_2<CatalogBundlesManager>
    val pagePickerProvider: ct.d_2<PagePicker>
    /**
     * A second provider of the same PagePicker type from a different factory. pagePicker() exposes
     * the first one, while the bookmarks, profile, home, category and issue-articles injectors and
     * the app's commentsPagePicker all take this one.
     */
    val commentsPagePickerProvider: ct.d_2<PagePicker>
    val serviceClientFactory: ServiceClientFactory
    val articleLoaderProvider: ct.d_2<ArticleLoader>
    val translationManagerProvider: ct.d_2<TranslationManager>
    val actionDispatcherProvider: ct.d_2<ActionDispatcher>
    val commentsServiceProvider: ct.d_2<CommentsService>
    val voteControllerProvider: ct.d_2<VoteController>
    /**
     * Passed to ct.b_2.a only in injectFeatureModules. advertisementViewBuilder() does not use it
     * and picks from urlConfigModule instead.
     */
    val advertisementViewBuilderFactory: AdvertisementViewBuilderFactory
    val catalogCacheProvider: ct.d_2<CatalogCache>
    val catalogIndexProvider: ct.d_2<CatalogIndex>
    val catalogDaoProvider: ct.d_2<CatalogDao>
    val syncServiceProvider: ct.d_2<SyncService>
    val customProfilesManagerProvider: ct.d_2<CustomProfilesManager>
    val issueDetailsDataSourceProvider: ct.d_2<IssueDetailsDataSource>
    val issueListMapperProvider: ct.d_2<IssueListMapper>
    val issueDetailsMapperProvider: ct.d_2<XmlNodeToIssueDetailsMapper>
    val issuePagesMapperProvider: ct.d_2<XmlNodeToIssuePagesMapper>
    val issueSectionsMapperProvider: ct.d_2<XmlNodeToIssueSectionsMapper>
    val issueDetailsRepositoryProvider: ct.d_2<IssueDetailsRepository>
    val configurationUpdaterProvider: ct.d_2<ConfigurationUpdater>
    /**
     * Given only to the app object. It is built from the same three providers that
     * inject(OAuthDialog) reads to build its DeepLinkHandler.
     */
    val linkResolverFactory: LinkResolverFactory
    val issuesDataSourceProvider: ct.d_2<IssuesDataSource>
    /**
     * The di5 ServiceManagerFactory under an import alias. It wraps serviceModule and the service
     * manager provider, and only the issues repository factory consumes it.
     */
    val serviceModuleFactory: ServiceModuleFactory
    val issuesMapperProvider: ct.d_2<XmlNodeToIssuesMapper>
    val issuesRepositoryProvider: ct.d_2<IssuesRepository>

    /**
     * Each assignment reads only fields assigned above it, so the sequence follows the dependency
     * graph. Moving a line above one of its inputs would read a val before it is set. Most
     * factories pass through ct.b_2.b before being stored.
     */
    init {
        this.contextModule = contextModule
        this.urlConfigModule = urlConfigModule
        this.serviceModule = serviceModule
        this.coreFactory = coreFactory
        this.contextProvider = ProvideContextFactory(contextModule)
        // Configuration and cache depend on the context alone, so they come first; user settings
        // then needs both of them.
        this.appConfigurationProvider = ct.b_2.b(AppConfigurationFactory(this.contextProvider))
        this.generalInfoProvider = ct.b_2.b(CacheFactory(this.contextProvider))
        this.userSettingsProvider = ct.b_2.b(
            UserSettingsFactory(
                this.contextProvider,
                this.appConfigurationProvider,
                this.generalInfoProvider
            )
        )
        // The database helper needs context, user settings, cache and configuration, all set just
        // above.
        this.databaseHelperProvider = ct.b_2.b(
            DatabaseHelperFactory(
                this.contextProvider,
                this.userSettingsProvider,
                this.generalInfoProvider,
                this.appConfigurationProvider
            )
        )
        // Takes the factory's INSTANCE because that factory needs no inputs; the same pattern
        // recurs for the argument-free factories further down.
        this.issueMapperProvider = ct.b_2.b(IssueMapperFactory.InstanceHolder.INSTANCE)
        // The service manager joins database, cache, configuration and issue mapper, so it must
        // follow all four.
        this.serviceManagerProvider = ct.b_2.b(
            ServiceManagerFactory(
                this.contextProvider,
                this.databaseHelperProvider,
                this.generalInfoProvider,
                this.appConfigurationProvider,
                this.issueMapperProvider
            )
        )
        // The Gson provider comes from the application module and later feeds both the network
        // client builder and the preference store.
        this.gsonProvider = ct.b_2.b(ApplicationModuleFactory(2, applicationModule))
        // The builder factory is a local used only on the next line, so it is not kept as a field.
        val networkClientBuilderFactory = NetworkClientBuilderFactory(this.contextProvider, this.gsonProvider)
        this.networkClientProvider = ct.b_2.b(NetworkClientFactory(networkClientBuilderFactory))
        this.catalogStoreProvider = ct.b_2.b(CatalogStoreFactory(this.databaseHelperProvider))
        // The catalog provider combines the service manager, the network client, configuration and
        // the database-backed catalog store built just before it.
        this.catalogProviderProvider = ct.b_2.b(
            CatalogProviderFactory(
                this.serviceManagerProvider,
                this.networkClientProvider,
                this.appConfigurationProvider,
                this.catalogStoreProvider
            )
        )
        this.endpointConfigProvider = ct.b_2.b(EndpointConfigFactory(this.appConfigurationProvider))
        this.serviceRepositoryProvider = ct.b_2.b(
            ServiceRepositoryFactory(
                this.endpointConfigProvider,
                this.serviceManagerProvider
            )
        )
        this.accountProviderManagerProvider = ct.b_2.b(
            AccountProviderManagerFactory(
                this.contextProvider,
                this.serviceManagerProvider
            )
        )
        // The navigation controller takes the encoding factory plus six providers, including
        // catalog provider, service repository and account provider manager, so all of them must
        // precede it. The navigator below then wraps it.
        this.navigationControllerProvider = ct.b_2.b(
            NavigationControllerFactory(
                encodingFactory,
                this.contextProvider,
                this.appConfigurationProvider,
                this.serviceManagerProvider,
                this.catalogProviderProvider,
                this.serviceRepositoryProvider,
                this.accountProviderManagerProvider
            )
        )
        this.navigatorProvider = ct.b_2.b(
            NavigatorFactory(
                encodingFactory,
                this.appConfigurationProvider,
                this.navigationControllerProvider
            )
        )
        val contextPreferencesFactory = ContextPreferencesFactory(contextModule)
        // The authorization manager gets the local contextPreferencesFactory directly, without
        // ct.b_2.b.
        this.authorizationManagerProvider = ct.b_2.b(
            AuthorizationManagerFactory(
                this.userSettingsProvider,
                this.generalInfoProvider,
                this.serviceManagerProvider,
                contextPreferencesFactory
            )
        )
        this.backgroundSchedulerProvider = ct.b_2.b(BackgroundSchedulerFactory.InstanceHolder.INSTANCE)
        this.deviceSettingsProvider = ct.b_2.b(ConfigFactory(this.contextProvider, this.serviceManagerProvider, 0))
        // The hotspot manager needs the background scheduler and device settings from the two
        // lines above; tracking and translation below depend on it.
        this.hotspotManagerProvider = ct.b_2.b(
            HotspotManagerFactory(
                this.contextProvider,
                this.serviceRepositoryProvider,
                this.appConfigurationProvider,
                this.userSettingsProvider,
                this.backgroundSchedulerProvider,
                this.deviceSettingsProvider
            )
        )
        // The analytics chain runs from the hotspot manager through the tracker factory and
        // tracker set factory into ct.f_2 and then the analytics tracker. The auto-translation
        // controller afterwards needs that tracker.
        val trackerFactory = TrackerFactory(this.hotspotManagerProvider)
        this.trackerSetFactory = TrackerSetFactory(contextModule, trackerFactory)
        // Reading this field initializes the set factory class.
        ct.f_2.c
        // ct.f_2 receives an empty individual list and a collection list that holds only the
        // tracker set factory; the ArrayList is sized 1 for that single entry.
        val individualProviders: List<Any> = Collections.emptyList()
        val collectionProviders: MutableList<Any> = ArrayList(1)
        collectionProviders.add(this.trackerSetFactory)
        val trackersFactory = ct.f_2<Any>(individualProviders, collectionProviders)
        this.analyticsTrackerProvider = ct.b_2.b(AnalyticsTrackerFactory(trackersFactory))
        this.autoTranslationControllerProvider = ct.b_2.b(
            AutoTranslationControllerFactory(
                this.appConfigurationProvider,
                this.userSettingsProvider,
                this.analyticsTrackerProvider
            )
        )
        // The API client comes from DataSourceFactory with the module and context provider.
        // issueDetailsDataSource further down uses the same factory name with the request client
        // and entitlements instead.
        this.apiClientProvider = ct.b_2.b(DataSourceFactory(contextModule, this.contextProvider))
        this.resourceUrlDownloaderProvider = ct.b_2.b(
            ResourceUrlDownloaderFactory(
                this.contextProvider,
                this.generalInfoProvider,
                this.serviceManagerProvider
            )
        )
        // String resolver, paywall helper and context holder all take readLaterFactory and the
        // context provider. The context holder is built by BundlesFactory, which
        // catalogBundlesManager reuses below with other arguments.
        this.stringResolverProvider = ct.b_2.b(StringResolverFactory(readLaterFactory, this.contextProvider))
        this.paywallHelperProvider = ct.b_2.b(PaywallHelperFactory(readLaterFactory, this.contextProvider))
        this.contextHolderProvider = ct.b_2.b(BundlesFactory(readLaterFactory, this.contextProvider))
        this.reportManagerProvider = ct.b_2.b(ReportManagerFactory(contextModule, this.databaseHelperProvider))
        this.policyConfigProvider = ct.b_2.b(PolicyConfigFactory(this.appConfigurationProvider))
        // The policy manager reuses ConfigFactory, here with the context module and policy config
        // rather than the context and service manager it took for device settings.
        this.policyManagerProvider = ct.b_2.b(ConfigFactory(contextModule, this.policyConfigProvider))
        this.serviceStateTrackerProvider = ct.b_2.b(
            ServiceStateTrackerFactory(
                contextModule,
                this.contextProvider,
                this.serviceManagerProvider
            )
        )
        // Entitlements depends only on the context module but must come before the request client,
        // which both issue data sources later use.
        this.entitlementsProvider = ct.b_2.b(EntitlementsFactory(contextModule))
        this.requestClientProvider = ct.b_2.b(
            RequestClientFactory(
                contextModule,
                this.contextProvider,
                this.entitlementsProvider,
                this.apiClientProvider
            )
        )
        this.readerStatsProvider = ct.b_2.b(
            ReaderStatsFactory(
                this.contextProvider,
                this.appConfigurationProvider,
                this.serviceManagerProvider
            )
        )
        this.contextDependentFactory = ContextDependentFactory(this.contextProvider, 1)
        // Preference store and repository both come from applicationModule. The repository wraps
        // the store, and the account session factory below takes the repository.
        this.preferenceStoreProvider = ct.b_2.b(
            PreferenceStoreFactory(
                applicationModule,
                this.contextProvider,
                this.generalInfoProvider,
                this.gsonProvider
            )
        )
        this.preferenceRepositoryProvider = ct.b_2.b(
            PreferenceRepositoryFactory(
                applicationModule,
                this.preferenceStoreProvider
            )
        )
        this.accountSessionFactory = AccountSessionFactory(
            this.contextDependentFactory,
            this.preferenceRepositoryProvider,
            this.serviceManagerProvider,
            this.serviceRepositoryProvider
        )
        this.accountSessionProvider = ct.b_2.b(this.accountSessionFactory)
        this.myLibraryCatalogProvider = ct.b_2.b(MyLibraryCatalogFactory(this.serviceManagerProvider))
        this.catalogBundlesManagerProvider = ct.b_2.b(
            BundlesFactory(
                this.contextProvider,
                this.serviceStateTrackerProvider
            )
        )
        this.pagePickerProvider = ct.b_2.b(PagePickerFactory(pageProviderFactory, this.contextProvider))
        this.commentsPagePickerProvider = ct.b_2.b(CommentsPagePickerFactory(pageProviderFactory, this.contextProvider))
        // Stored without ct.b_2.b and read only by the article loader factory on the next line.
        this.serviceClientFactory = ServiceClientFactory(this.serviceRepositoryProvider)
        this.articleLoaderProvider = ct.b_2.b(ArticleLoaderFactory(this.serviceClientFactory))
        // The translation manager joins service repository, hotspot manager, configuration and
        // auto-translation controller, so it sits after all of them.
        this.translationManagerProvider = ct.b_2.b(
            TranslationManagerFactory(
                this.serviceRepositoryProvider,
                this.hotspotManagerProvider,
                this.appConfigurationProvider,
                this.autoTranslationControllerProvider
            )
        )
        this.actionDispatcherProvider = ct.b_2.b(ActionDispatcherFactory.InstanceHolder.INSTANCE)
        this.commentsServiceProvider = ct.b_2.b(CommentsServiceFactory(this.serviceManagerProvider))
        this.voteControllerProvider = ct.b_2.b(VoteControllerFactory.InstanceHolder.INSTANCE)
        this.advertisementViewBuilderFactory = AdvertisementViewBuilderFactory(urlConfigModule, this.appConfigurationProvider)
        this.catalogCacheProvider = ct.b_2.b(CatalogCacheFactory.InstanceHolder.INSTANCE)
        this.catalogIndexProvider = ct.b_2.b(CatalogIndexFactory.InstanceHolder.INSTANCE)
        // The catalog DAO is built from the context module and database helper, and the sync
        // service on the next line is built on it.
        this.catalogDaoProvider = ct.b_2.b(CatalogDaoFactory(contextModule, this.databaseHelperProvider))
        this.syncServiceProvider = ct.b_2.b(SyncServiceFactory(this.catalogDaoProvider))
        this.customProfilesManagerProvider = ct.b_2.b(CustomProfilesManagerFactory(this.contextProvider))
        this.issueDetailsDataSourceProvider = ct.b_2.b(
            DataSourceFactory(
                this.requestClientProvider,
                this.entitlementsProvider
            )
        )
        this.issueListMapperProvider = ct.b_2.b(IssueListMapperFactory.InstanceHolder.INSTANCE)
        this.issueDetailsMapperProvider = ct.b_2.b(XmlNodeToIssueDetailsMapperFactory.InstanceHolder.INSTANCE)
        this.issuePagesMapperProvider = ct.b_2.b(XmlNodeToIssuePagesMapperFactory.InstanceHolder.INSTANCE)
        this.issueSectionsMapperProvider = ct.b_2.b(XmlNodeToIssueSectionsMapperFactory.InstanceHolder.INSTANCE)
        // The issue details repository combines the details data source with four mappers: the
        // list mapper plus the XML details, pages and sections mappers set just above.
        this.issueDetailsRepositoryProvider = ct.b_2.b(
            IssueDetailsRepositoryFactory(
                this.issueDetailsDataSourceProvider,
                this.issueListMapperProvider,
                this.issueDetailsMapperProvider,
                this.issuePagesMapperProvider,
                this.issueSectionsMapperProvider
            )
        )
        this.configurationUpdaterProvider = ct.b_2.b(
            ConfigurationUpdaterFactory(
                this.contextProvider,
                this.appConfigurationProvider,
                this.deviceSettingsProvider
            )
        )
        // Stored as a plain factory, without ct.b_2.b.
        this.linkResolverFactory = LinkResolverFactory(
            this.appConfigurationProvider,
            this.myLibraryCatalogProvider,
            this.stringResolverProvider
        )
        this.issuesDataSourceProvider = ct.b_2.b(IssuesDataSourceFactory(this.requestClientProvider))
        this.serviceModuleFactory = ServiceModuleFactory(serviceModule, this.serviceManagerProvider)
        this.issuesMapperProvider = ct.b_2.b(XmlNodeToIssuesMapperFactory.InstanceHolder.INSTANCE)
        // The issues repository comes last because it needs the issues data source, the early
        // issue mapper, serviceModuleFactory, the XML issues mapper and the configuration.
        this.issuesRepositoryProvider = ct.b_2.b(
            IssuesRepositoryFactory(
                this.issuesDataSourceProvider,
                this.issueMapperProvider,
                this.serviceModuleFactory,
                this.issuesMapperProvider,
                this.appConfigurationProvider
            )
        )
    }

    override fun contextHolder(): ContextHolder {
        return this.contextHolderProvider.get()
    }

    override fun hotspotManager(): HotspotManager {
        return this.hotspotManagerProvider.get()
    }

    /**
     * Builds a new IssueFetcher on every call instead of reading a provider. The fetcher gets a
     * fresh DqDataSource over the current configuration, request client, cache and context, and a
     * new XmlNodeToGetIssuesMapper. XmlNodeToIssueAccessStatusMapper is referenced as an object,
     * not constructed.
     */
    override fun issueFetcher(): IssueFetcher {
        val appConfiguration = this.appConfigurationProvider.get()
        val context: Context = this.contextModule.context
        y.l0_2.c(context)
        val generalInfo = this.generalInfoProvider.get()
        val requestHelper = this.requestClientProvider.get()
        val dqDataSource = DqDataSource(appConfiguration, requestHelper, generalInfo, context)
        val xmlNodeToGetIssuesMapper = XmlNodeToGetIssuesMapper()
        val xmlNodeToIssueAccessStatusMapper = XmlNodeToIssueAccessStatusMapper
        return IssueFetcher(dqDataSource, xmlNodeToGetIssuesMapper, xmlNodeToIssueAccessStatusMapper)
    }

    /**
     * Declared without override, so it is reached through AppComponent itself. serviceHelper gets
     * a new catalog loader per call, while both repositories come from their providers.
     */
    fun inject(homeFragment: HomeFragment) {
        homeFragment.serviceHelper = this.catalogLoader()
        homeFragment.issuesRepository = this.issuesRepositoryProvider.get()
        homeFragment.issueDetailsRepository = this.issueDetailsRepositoryProvider.get()
    }

    /**
     * Builds a new DeepLinkHandler, with its own new BillingManager, for each dialog injected; its
     * other three inputs come from providers.
     */
    override fun inject(dialog: OAuthDialog) {
        dialog.deepLinkHandler = DeepLinkHandler(
            this.appConfigurationProvider.get(),
            this.myLibraryCatalogProvider.get(),
            this.stringResolverProvider.get(),
            BillingManager()
        )
    }

    /**
     * Reads the context straight from the module rather than from contextProvider.
     */
    override fun context(): Context {
        val context: Context = this.contextModule.context
        y.l0_2.c(context)
        return context
    }

    /**
     * Declared without override, like providePaywallProvider, so callers need the AppComponent
     * type to reach it.
     */
    fun provideEntitlements(): Entitlements {
        return this.entitlementsProvider.get()
    }

    override fun userSettings(): UserSettings {
        return this.userSettingsProvider.get()
    }

    override fun cache(): Cache {
        return this.generalInfoProvider.get()
    }

    override fun resourceUrlDownloader(): ResourceUrlDownloader {
        return this.resourceUrlDownloaderProvider.get()
    }

    override fun serviceStateTracker(): ServiceStateTracker {
        return this.serviceStateTrackerProvider.get()
    }

    override fun catalogProvider(): CatalogProvider {
        return this.catalogProviderProvider.get()
    }

    override fun inject(addCommentView: AddCommentView) {
        addCommentView.commentRepository = this.commentsServiceProvider.get()
    }

    /**
     * The presenter's field names differ from the types they get: deviceRegistry receives the
     * Cache, preferences the user settings and session the navigation controller.
     */
    override fun inject(presenter: AuthorizationPresenter) {
        presenter.accountManager = this.authorizationManagerProvider.get()
        presenter.serviceManager = this.serviceManagerProvider.get()
        presenter.deviceRegistry = this.generalInfoProvider.get()
        presenter.preferences = this.userSettingsProvider.get()
        presenter.session = this.navigationControllerProvider.get()
    }

    override fun autoTranslationController(): AutoTranslationController {
        return this.autoTranslationControllerProvider.get()
    }

    /**
     * Each collection source gets its own new CollectionRepository, while the action dispatcher
     * comes from the provider. inject(SingleCollectionSource) follows the same pattern.
     */
    override fun inject(pagedCollectionSource: PagedCollectionSource) {
        pagedCollectionSource.actionDispatcher = this.actionDispatcherProvider.get()
        pagedCollectionSource.repository = io.CollectionRepository()
    }

    override fun inject(articleToolsBlock: ArticleToolsBlock) {
        articleToolsBlock.actionDispatcher = this.actionDispatcherProvider.get()
        articleToolsBlock.appConfiguration = this.appConfigurationProvider.get()
        articleToolsBlock.userSettings = this.userSettingsProvider.get()
        articleToolsBlock.serviceManager = this.serviceManagerProvider.get()
    }

    override fun databaseHelper(): DatabaseHelper {
        return this.databaseHelperProvider.get()
    }

    override fun requestClient(): RequestClient {
        return this.requestClientProvider.get()
    }

    /**
     * Fills the app object's fields in three ways. A get call hands over an instance now, and
     * ct.b_2.a receives the provider or factory itself. The two container fields get LazyRef
     * lambdas that call get only when run. Context, configuration, database, analytics, policy,
     * translation and session values are fetched at this point.
     */
    fun injectFeatureModules(pressReaderApp: PressReaderApp) {
        val context: Context = this.contextModule.context
        y.l0_2.c(context)
        pressReaderApp.context = context
        pressReaderApp.userSettings = this.userSettingsProvider.get()
        pressReaderApp.databaseHelper = this.databaseHelperProvider.get()
        pressReaderApp.container.subscriptionManager = deferred.LazyRef { this.myLibraryCatalogProvider.get() }
        pressReaderApp.resourceUrlDownloader = ct.b_2.a(this.resourceUrlDownloaderProvider)
        pressReaderApp.advertisementViewBuilder = ct.b_2.a(this.advertisementViewBuilderFactory)
        pressReaderApp.backgroundScheduler = ct.b_2.a(this.backgroundSchedulerProvider)
        pressReaderApp.appConfiguration = this.appConfigurationProvider.get()
        pressReaderApp.catalogCache = ct.b_2.a(this.catalogCacheProvider)
        pressReaderApp.catalogIndex = ct.b_2.a(this.catalogIndexProvider)
        pressReaderApp.navigationController = this.navigationControllerProvider.get()
        pressReaderApp.navigator = ct.b_2.a(this.navigatorProvider)
        pressReaderApp.catalogProvider = ct.b_2.a(this.catalogProviderProvider)
        pressReaderApp.catalogStore = ct.b_2.a(this.catalogStoreProvider)
        pressReaderApp.reportManager = ct.b_2.a(this.reportManagerProvider)
        pressReaderApp.syncService = ct.b_2.a(this.syncServiceProvider)
        pressReaderApp.analyticsManager = this.analyticsTrackerProvider.get()
        pressReaderApp.policyManager = this.policyManagerProvider.get()
        pressReaderApp.container.customProfilesManager = deferred.LazyRef { this.customProfilesManagerProvider.get() }
        pressReaderApp.articleLoader = ct.b_2.a(this.articleLoaderProvider)
        pressReaderApp.hotspotManager = ct.b_2.a(this.hotspotManagerProvider)
        pressReaderApp.translationManager = this.translationManagerProvider.get()
        pressReaderApp.sessionConfig = this.generalInfoProvider.get()
        pressReaderApp.serviceManager = this.serviceManagerProvider.get()
        pressReaderApp.serviceRepository = ct.b_2.a(this.serviceRepositoryProvider)
        pressReaderApp.authorizationManager = ct.b_2.a(this.authorizationManagerProvider)
        pressReaderApp.actionDispatcher = this.actionDispatcherProvider.get()
        pressReaderApp.issueDetailsRepository = ct.b_2.a(this.issueDetailsRepositoryProvider)
        pressReaderApp.commentsPagePicker = ct.b_2.a(this.commentsPagePickerProvider)
        pressReaderApp.readerStats = this.readerStatsProvider.get()
        pressReaderApp.serviceStateTracker = this.serviceStateTrackerProvider.get()
        pressReaderApp.accountSession = this.accountSessionProvider.get()
        pressReaderApp.accountProviderManager = ct.b_2.a(this.accountProviderManagerProvider)
        pressReaderApp.deviceSettings = ct.b_2.a(this.deviceSettingsProvider)
        pressReaderApp.configurationUpdater = ct.b_2.a(this.configurationUpdaterProvider)
        // linkResolver and advertisementViewBuilder are the only entries here that pass a plain
        // factory, not a provider field, to ct.b_2.a.
        pressReaderApp.linkResolver = ct.b_2.a(this.linkResolverFactory)
    }

    override fun serviceManager(): ServiceManager {
        return this.serviceManagerProvider.get()
    }

    fun providePaywallProvider(): PaywallHelper {
        return this.paywallHelperProvider.get()
    }

    /**
     * Declared without override. The settings view gets user settings and the analytics tracker
     * from their providers.
     */
    fun inject(settingsView: SettingsView) {
        settingsView.userSettings = this.userSettingsProvider.get()
        settingsView.analyticsTracker = this.analyticsTrackerProvider.get()
    }

    /**
     * The bookmarks, profile, home, category and issue-articles injectors all take the comments
     * page picker, under the field names loader, imageResolver or layoutManager.
     */
    override fun inject(thread: BookmarksFeed) {
        thread.loader = this.commentsPagePickerProvider.get()
    }

    /**
     * No provider backs the catalog loader; each call wraps the current service manager in a new
     * ServiceHelper, so inject(HomeFragment) also gets a new one.
     */
    override fun catalogLoader(): ServiceHelper {
        val serviceManager = this.serviceManagerProvider.get()
        return ServiceHelper(serviceManager)
    }

    override fun authorizationManager(): AuthorizationManager {
        return this.authorizationManagerProvider.get()
    }

    override fun stringResolver(): StringResolver {
        return this.stringResolverProvider.get()
    }

    override fun myLibraryCatalog(): MyLibraryCatalog {
        return this.myLibraryCatalogProvider.get()
    }

    override fun apiClient(): ApiClient {
        return this.apiClientProvider.get()
    }

    override fun inject(profileFeed: ProfileFeedProvider) {
        profileFeed.loader = this.commentsPagePickerProvider.get()
    }

    override fun inject(homeFeedSource: HomeFeedSource) {
        homeFeedSource.imageResolver = this.commentsPagePickerProvider.get()
    }

    /**
     * Ads come from advertisementViewBuilder(), so the view follows the useAlternative flag as it
     * stands at injection time. A new PopupActionsFactory is built from the module's context on
     * each call.
     */
    override fun inject(articleDetailsView: ArticleDetailsView) {
        articleDetailsView.advertisementViewBuilder = this.advertisementViewBuilder()
        articleDetailsView.catalogBundlesManager = this.catalogBundlesManagerProvider.get()
        val context: Context = this.contextModule.context
        y.l0_2.c(context)
        articleDetailsView.popupActionsFactory = PopupActionsFactory(context)
        articleDetailsView.serviceStateTracker = this.serviceStateTrackerProvider.get()
        articleDetailsView.articleLoader = this.articleLoaderProvider.get()
        articleDetailsView.readerStats = this.readerStatsProvider.get()
        articleDetailsView.translationManager = this.translationManagerProvider.get()
    }

    override fun inject(ralraRo: ArticleFlow) {
        ralraRo.actionDispatcher = this.actionDispatcherProvider.get()
        ralraRo.appConfiguration = this.appConfigurationProvider.get()
    }

    override fun analyticsTracker(): AnalyticsTracker {
        return this.analyticsTrackerProvider.get()
    }

    /**
     * Created once as a property initializer, which runs after the init block because it is
     * declared below it; mediaManager() returns this same instance on every call.
     */
    private val mediaManager = app.media.MediaManager()

    override fun mediaManager(): app.media.MediaManager = mediaManager

    /**
     * Exposes the readerStats provider under its HistoryManager type.
     */
    override fun historyManager(): ReaderStats {
        return this.readerStatsProvider.get()
    }

    override fun inject(commentsListFragment: CategoryFeed) {
        commentsListFragment.imageResolver = this.commentsPagePickerProvider.get()
    }

    /**
     * Picks the URL config on each call from the current configuration. With
     * urlSettings.useAlternative true it returns alternativeConfig, otherwise defaultConfig;
     * advertisementViewBuilderFactory plays no part here.
     */
    override fun advertisementViewBuilder(): AdvertisementViewBuilder {
        val appConfiguration = this.appConfigurationProvider.get()
        val urlConfig = this.urlConfigModule
        val result = if (appConfiguration.urlSettings.useAlternative) urlConfig.alternativeConfig else urlConfig.defaultConfig
        y.l0_2.c(result)
        return result
    }

    override fun navigationController(): NavigationController {
        return this.navigationControllerProvider.get()
    }

    /**
     * Returns the first page picker, not the comments page picker that the feeds receive.
     */
    override fun pagePicker(): PagePicker {
        return this.pagePickerProvider.get()
    }

    override fun inject(boardView: ArticleVotePanel) {
        boardView.voteController = this.voteControllerProvider.get()
    }

    override fun inject(commentsThreadView: BaseCommentsThreadView) {
        commentsThreadView.commentRepository = this.commentsServiceProvider.get()
        commentsThreadView.appConfiguration = this.appConfigurationProvider.get()
    }

    override fun catalogBundlesManager(): CatalogBundlesManager {
        return this.catalogBundlesManagerProvider.get()
    }

    override fun inject(commentsPager: ArticlePageSetViewHolder) {
        commentsPager.layoutManager = this.commentsPagePickerProvider.get()
    }

    override fun accountProviderManager(): AccountProviderManager {
        return this.accountProviderManagerProvider.get()
    }

    override fun inject(annotationsView: SingleCollectionSource) {
        annotationsView.actionDispatcher = this.actionDispatcherProvider.get()
        annotationsView.repository = io.CollectionRepository()
    }

    override fun appConfiguration(): AppConfiguration {
        return this.appConfigurationProvider.get()
    }

    override fun preferenceStore(): PreferenceStore {
        return this.preferenceStoreProvider.get()
    }

    /**
     * The article fragment takes the ad view builder and the analytics tracker, and from the app
     * component the activities read, its view-model factory and the issue's ads.
     */
    override fun inject(articleFragment: app.ixdadex.ArticleFragment) {
        articleFragment.advertisementFramework = this.advertisementViewBuilder()
        articleFragment.analyticsTracker = this.analyticsTrackerProvider.get()
        // ComponentHolder.instance is force-unwrapped, so this throws NullPointerException unless
        // the holder was populated before any article fragment is injected.
        val screens = injection.ComponentHolder.instance!!.component
        articleFragment.viewModelProvider = screens.viewModelFactoryProvider.get()
        articleFragment.adsRepository = screens.coreComponent.adsRepository()
    }

    /** The action handler has no injected members. */
    override fun inject(articleActionHandler: app.callbacks3.ArticleActionHandler) {
    }

    /** The article host has no injected members. */
    override fun inject(articleHost: app.core.ArticleHost) {
    }
}
