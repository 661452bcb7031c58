/*
 * Builds the application's object graph on top of a parent AppComponent: the constructor creates
 * every supplier, provider and factory once, in dependency order, and publishes them as public
 * final fields. Objects the parent owns are reached through nested supplier classes that call the
 * matching AppComponent method on each get() and, in most of them, run Checks.checkProvided on the
 * result. Objects assembled here are wrapped with CachedProviders.cached and passed on as
 * providers, so later factories receive earlier providers rather than instances. The constructor
 * ends by keying 17 view-model factories by class into a FactoryMap, and buildSession combines the
 * catalog repository and service manager into a BookOpener.
 */
package app.di4;

import com.braze.Braze;
import com.google.gson.Gson;

import app.core.DatabaseHelper;
import app.core.ServiceReachabilityFactory;
import app.core.ServiceReachabilityMonitor;
import app.core.StringResolver;
import app.core.WorkerFactories;
import app.core.WorkerFactory;

import app.library2.BookOpener;
import app.library2.ServiceFactory;

import app.hub.AccountViewModelFactory;
import app.hub.DeepLinkViewModelFactory;
import app.hub.ListViewModelFactory;
import app.hub.PublicationViewModel;
import app.hub.PublicationsHubViewModel;
import app.hub.PublicationsHubViewModel2;
import app.hub.PublicationsListViewModel;
import app.hub.ReadingViewModelFactory;
import app.hub.SearchSubscriptionViewModel;
import app.hub.SearchViewModel;
import app.hub.SettingsViewModelFactory;

import app.catalog.loaders.ConnectivityChecker;
import app.catalog.loaders.DeviceProvider;
import app.catalog.loaders.LazyProvider;

import app.di5.ProvidedAccountServiceFactory;
import app.di5.ProvidedContentServiceFactory;
import app.di5.ProviderFactory;
import app.di5.ProvidersModule;

import app.catalog4.CatalogRepository;

import app.network.RequestClient;

import app.subscriptions.SubscriptionViewModel;
import app.subscriptions.SubscriptionViewModelFactory;

import app.about.AboutViewModel;
import app.about.AboutViewModelFactory;

import app.comments.CoreViewModel;
import app.comments.CoreViewModelFactory;

import app.network.ApiClient;
import app.content.ContentService;
import app.account.AccountService;

import app.catalogsource.LocalCatalogSource;
import app.catalogsource.RemoteCatalogSourceFactory;

import app.sources.BookSource;
import app.sources.IssueSource;
import app.sources.PublicationSource;

import app.librarystate.LibraryItemsFactory;
import app.librarystate.LibraryProviderFactory;
import app.librarystate.LibraryState;
import app.librarystate.LibrarySyncFactory;

import app.subscription.LibraryViewModel;
import app.mylibrary.LibraryViewModelFactory;

import app.bridge.ServiceAdapterFactory;
import app.user.UserRepository;
import app.userdata.UserDataFactory;

import app.borrow.BorrowViewModel;
import app.borrow.BorrowViewModelFactory;

import app.search.BrazeContentCards;
import app.search.BrazeContentCardsFactory;

import app.promo.PromoFactory;
import app.ads.AdsFactory;
import app.translate.TranslationFactory;
import app.reader.ReaderSettings;

import app.recommendapi.RecommendationsApi;
import app.recommendsource.RecommendationsSourceFactory;
import app.recommendations.RecommendationsRepository;

import app.startup.AppConfiguration;
import app.startup.Cache;
import app.startup.StartupHelper;
import app.startup.UserSettings;

import app.feed.FeedViewModel;
import app.feed.FeedViewModelFactory;

import app.books.BooksSyncManager;
import app.books.BooksSyncManagerFactory;

import app.store.MemoryStore;
import app.store.MemoryStoreFactory;

import app.presenters.BookPresenter;
import app.presenters.BookPresenterFactory;

import app.bookmarks.BookmarksManager;
import app.bookmarks.BookmarksManagerFactory;

import app.main.IssueViewModelFactory;

import devicemanagement.DeviceManagementViewModel;
import app.devices.DeviceManagementViewModelFactory;

import app.popups.PopupFactory;
import app.popups.PopupViewModel;

import app.menu.callbacks.MenuItemFactory;
import app.menu.callbacks.MenuItemHolder;

import app.checkout.NewspaperViewModel;
import app.checkout.NewspaperViewModelFactory;

import app.library3.MyLibraryCatalog;
import app.analytics.AnalyticsTracker;
import app.mirovik.HotspotManager;
import app.bundles.sync.CatalogBundlesManager;
import app.checkout.PurchaseManager;
import app.notifications.NotificationCenter;

import app.inject.CachedProviders;
import app.inject.FactoryMap;
import app.inject.Provider;

import app.util.Checks;

import com.evsanor.pressreader.android.core.ServiceManager;
import com.evsanor.pressreader.android.ui.IssueViewModel;

/**
 * ComponentHost, as declared, has no methods, only a nested Holder and a constant, so implementing
 * it gives instances that type and nothing to implement.
 */
public final class AppComponent2 implements ComponentHost {
    /**
     * Parent component: every nested supplier reads from it on each get(), and buildSession asks
     * it for the ServiceManager directly.
     */
    public final AppComponent appComponent;
    public final ContextSupplier contextProvider;
    public final DeviceManagementViewModelFactory deviceManagementViewModelFactory;
    public final StringResolverSupplier stringResolverProvider;
    public final SubscriptionViewModelFactory subscriptionViewModelFactory;
    public final AppConfigurationSupplier appConfigurationProvider;
    public final UserSettingsSupplier userSettingsProvider;
    public final AboutViewModelFactory aboutViewModelFactory;
    public final AppSupplier serviceManagerProvider;
    public final CoreViewModelFactory coreViewModelFactory;
    public final Provider<Gson> gsonProvider;
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<ContentService> contentServiceProvider;
    public final Provider<ConnectivityChecker> connectivityCheckerProvider;
    public final Provider<ServiceReachabilityMonitor> reachabilityMonitorProvider;
    public final DeviceProvider deviceProvider;
    public final RemoteCatalogSourceFactory remoteCatalogSourceFactory;
    public final CacheSupplier cacheProvider;
    public final Provider<LocalCatalogSource> localCatalogSourceProvider;
    public final Provider<IssueSource> issueSourceProvider;
    public final Provider<PublicationSource> publicationSourceProvider;
    public final Provider<BookSource> bookSourceProvider;
    public final Provider<CatalogRepository> catalogRepositoryProvider;
    public final ServiceFactory serviceFactory;
    public final LibraryItemsFactory libraryItemsFactory;
    public final LibrarySyncFactory librarySyncFactory;
    public final MyLibraryCatalogSupplier myLibraryCatalogProvider;
    public final Provider<LibraryState> libraryStateProvider;
    public final LibraryViewModelFactory libraryViewModelFactory;
    public final AnalyticsSupplier analyticsTrackerProvider;
    public final Provider<AccountService> accountServiceProvider;
    public final HotspotSupplier hotspotManagerProvider;
    public final Provider<UserRepository> userRepositoryProvider;
    public final UserDataFactory userDataFactory;
    public final BorrowViewModelFactory borrowViewModelFactory;
    public final ListViewModelFactory listViewModelFactory;
    public final CatalogBundlesSupplier catalogBundlesManagerProvider;
    public final Provider<Braze> brazeProvider;
    public final Provider<BrazeContentCards> brazeContentCardsProvider;
    public final PromoFactory promoFactory;
    public final AdsFactory adsFactory;
    public final LanguageModuleFactory languageFactory;
    public final SessionSupplier sessionProvider;
    public final TranslationFactory translationFactory;
    public final Provider<ReaderSettings> readerSettingsProvider;
    public final Provider<RecommendationsApi> recommendationsApiProvider;
    public final RecommendationsSourceFactory recommendationsSourceFactory;
    public final Provider<RecommendationsRepository> recommendationsRepositoryProvider;
    public final DeepLinkViewModelFactory deepLinkViewModelFactory;
    public final NavigatorFactory navigatorFactory;
    public final StartupHelper startupHelper;
    public final SettingsViewModelFactory settingsViewModelFactory;
    public final DeepLinkHandlerFactory deepLinkHandlerFactory;
    public final FeedViewModelFactory feedViewModelFactory;
    public final LibraryProviderFactory libraryProviderFactory;
    public final PurchaseManagerSupplier purchaseManagerProvider;
    public final AccountViewModelFactory accountViewModelFactory;
    public final ReadingViewModelFactory readingViewModelFactory;
    public final DataSupplier requestClientProvider;
    public final Provider<BooksSyncManager> booksSyncManagerProvider;
    public final Provider<MemoryStore> memoryStoreProvider;
    public final Provider<BookPresenter> bookPresenterProvider;
    public final Provider<BookmarksManager> bookmarksManagerProvider;
    public final RouterSupplier routerProvider;
    public final NotificationSupplier notificationCenterProvider;
    public final IssueViewModelFactory issueViewModelFactory;
    /**
     * View-model factories keyed by view-model class; viewModelFactoryProvider is built from this
     * same map.
     */
    public final FactoryMap viewModelFactories;
    public final Provider<ViewModelProviderFactory> viewModelFactoryProvider;
    public final Provider<WorkerFactory> workerFactoryProvider;

    /**
     * Each statement reads only fields assigned above it; Java rejects reading a blank final field
     * by simple name before it is definitely assigned, so moving a statement ahead of a dependency
     * fails to compile rather than passing null. The four module parameters and config are not
     * kept as fields; only the factories that take them here capture them.
     */
    public AppComponent2(final ProvidersModule providersModule, final ComponentConfig config,
                         final LanguageModule languageModule,
                         final NavigationModule navigationModule,
                         final BrazeModule brazeModule,
                         final AppComponent appComponent) {
        // Assigned first because every supplier built next wraps this same instance.
        this.appComponent = appComponent;
        // The context supplier feeds the device management, ApiClient, Braze and language
        // factories.
        this.contextProvider = new ContextSupplier(appComponent);
        this.deviceManagementViewModelFactory = new DeviceManagementViewModelFactory(contextProvider);
        this.stringResolverProvider = new StringResolverSupplier(appComponent);
        this.subscriptionViewModelFactory = new SubscriptionViewModelFactory(stringResolverProvider);
        this.appConfigurationProvider = new AppConfigurationSupplier(appComponent);
        // Handed to many later factories; because it reads the AppComponent on every get(), each
        // consumer sees what that method returns at call time.
        this.userSettingsProvider = new UserSettingsSupplier(appComponent);
        this.aboutViewModelFactory = new AboutViewModelFactory(appConfigurationProvider, userSettingsProvider);
        // AppSupplier yields the ServiceManager through the same AppComponent method that
        // buildSession calls directly.
        this.serviceManagerProvider = new AppSupplier(appComponent);
        this.coreViewModelFactory = new CoreViewModelFactory(serviceManagerProvider);
        // binding index 2 of the switching provider supplies Gson
        this.gsonProvider = CachedProviders.cached(new SwitchingProvider(2, providersModule));
        // Needs gsonProvider and the context and configuration suppliers, so it follows them; this
        // one cached ApiClient provider is then shared by the content service, account service and
        // recommendations API providers.
        this.apiClientProvider = CachedProviders.cached(new ProviderFactory(providersModule, contextProvider, appConfigurationProvider, gsonProvider));
        this.contentServiceProvider = CachedProviders.cached(new ProvidedContentServiceFactory(providersModule, apiClientProvider));
        // LazyProvider takes only the user settings supplier; the reachability monitor then
        // combines it with the ServiceManager supplier.
        this.connectivityCheckerProvider = CachedProviders.cached(new LazyProvider(userSettingsProvider));
        this.reachabilityMonitorProvider = CachedProviders.cached(new ServiceReachabilityFactory(connectivityCheckerProvider, serviceManagerProvider));
        // deviceProvider is a plain field, not a cached wrapper, and is shared by the remote
        // catalog source, the account adapter and the recommendations source.
        this.deviceProvider = new DeviceProvider(serviceManagerProvider, reachabilityMonitorProvider);
        this.remoteCatalogSourceFactory = new RemoteCatalogSourceFactory(serviceManagerProvider, contentServiceProvider, deviceProvider);
        this.cacheProvider = new CacheSupplier(appComponent);
        // Kept as a local rather than a field: only catalogStorageFactory, and through it the
        // local catalog source provider, reaches the database helper.
        DatabaseHelperSupplier databaseHelperProvider = new DatabaseHelperSupplier(appComponent);
        CatalogStorageFactory catalogStorageFactory = new CatalogStorageFactory(config, databaseHelperProvider);
        // config goes to the catalog storage factory and to all five catalog factories from here
        // through catalogRepositoryProvider.
        this.localCatalogSourceProvider = CachedProviders.cached(new LocalCatalogSourceFactory(config, userSettingsProvider, cacheProvider, catalogStorageFactory));
        this.issueSourceProvider = CachedProviders.cached(new IssueSourceFactory(config, serviceManagerProvider, appConfigurationProvider));
        this.publicationSourceProvider = CachedProviders.cached(new PublicationSourceFactory(config, serviceManagerProvider));
        this.bookSourceProvider = CachedProviders.cached(new BookSourceFactory(config, serviceManagerProvider, gsonProvider));
        // Combines the uncached remote source factory with the four cached source providers; the
        // resulting provider reaches serviceFactory, the library, borrow, deep-link, settings and
        // reading factories, and buildSession.
        this.catalogRepositoryProvider = CachedProviders.cached(new CatalogRepositoryFactory(config, remoteCatalogSourceFactory, localCatalogSourceProvider, issueSourceProvider, publicationSourceProvider, bookSourceProvider));
        this.serviceFactory = new ServiceFactory(catalogRepositoryProvider, serviceManagerProvider);
        this.libraryItemsFactory = new LibraryItemsFactory(catalogRepositoryProvider);
        this.librarySyncFactory = new LibrarySyncFactory(catalogRepositoryProvider);
        this.myLibraryCatalogProvider = new MyLibraryCatalogSupplier(appComponent);
        // LibraryProviderFactory is built twice with different arguments: here with the catalog
        // repository, the library catalog and 0, cached as libraryStateProvider; later with the
        // string resolver, the deep-link handler and 1, registered for PublicationsHubViewModel2.
        this.libraryStateProvider = CachedProviders.cached(new LibraryProviderFactory(catalogRepositoryProvider, myLibraryCatalogProvider, 0));
        // Takes six dependencies, including libraryStateProvider and myLibraryCatalogProvider, so
        // both must exist first; registered under LibraryViewModel.
        this.libraryViewModelFactory = new LibraryViewModelFactory(serviceFactory, catalogRepositoryProvider, libraryItemsFactory, librarySyncFactory, libraryStateProvider, myLibraryCatalogProvider);
        this.analyticsTrackerProvider = new AnalyticsSupplier(appComponent);
        this.accountServiceProvider = CachedProviders.cached(new ProvidedAccountServiceFactory(providersModule, apiClientProvider));
        // Local adapter over the account service and device provider; only the user repository
        // provider consumes it.
        ServiceAdapterFactory accountAdapterFactory = new ServiceAdapterFactory(accountServiceProvider, deviceProvider);
        this.hotspotManagerProvider = new HotspotSupplier(appComponent);
        this.userRepositoryProvider = CachedProviders.cached(new UserRepositoryFactory(brazeModule, accountAdapterFactory, hotspotManagerProvider));
        // UserDataFactory here wraps the user repository and hotspot supplier and stays uncached;
        // the same class is built again with brazeModule for readerSettingsProvider, so the two
        // instances take different inputs.
        this.userDataFactory = new UserDataFactory(userRepositoryProvider, hotspotManagerProvider);
        // borrowViewModelFactory needs the catalog repository, serviceFactory, analytics and
        // userDataFactory, hence its place after all four.
        this.borrowViewModelFactory = new BorrowViewModelFactory(catalogRepositoryProvider, serviceFactory, analyticsTrackerProvider, userDataFactory);
        this.listViewModelFactory = new ListViewModelFactory(userSettingsProvider);
        this.catalogBundlesManagerProvider = new CatalogBundlesSupplier(appComponent);
        // Braze is created through brazeModule with the context supplier;
        // brazeContentCardsProvider is layered on this cached provider and feeds the deep-link
        // factory.
        this.brazeProvider = CachedProviders.cached(new BrazeFactory(brazeModule, contextProvider));
        this.brazeContentCardsProvider = CachedProviders.cached(new BrazeContentCardsFactory(brazeProvider));
        this.promoFactory = new PromoFactory(userSettingsProvider, myLibraryCatalogProvider, stringResolverProvider);
        this.adsFactory = new AdsFactory(cacheProvider, catalogBundlesManagerProvider, userSettingsProvider);
        this.languageFactory = new LanguageModuleFactory(languageModule, contextProvider);
        this.sessionProvider = new SessionSupplier(appComponent);
        // translationFactory needs languageFactory and sessionProvider, both assigned just above.
        this.translationFactory = new TranslationFactory(languageFactory, sessionProvider);
        this.readerSettingsProvider = CachedProviders.cached(new UserDataFactory(brazeModule, hotspotManagerProvider));
        // ServiceAdapterFactory is reused with brazeModule and the ApiClient provider to serve
        // RecommendationsApi; the account adapter is the same class with other inputs.
        this.recommendationsApiProvider = CachedProviders.cached(new ServiceAdapterFactory(brazeModule, apiClientProvider));
        this.recommendationsSourceFactory = new RecommendationsSourceFactory(recommendationsApiProvider, deviceProvider);
        // recommendationsRepositoryProvider is read by the deep-link, startup, deep-link handler
        // and reading factories, so it precedes all of them.
        this.recommendationsRepositoryProvider = CachedProviders.cached(new RecommendationsRepositoryFactory(brazeModule, recommendationsSourceFactory, userSettingsProvider, hotspotManagerProvider));
        // Takes eleven dependencies and is registered for PublicationsHubViewModel; it is the only
        // consumer of the promo, ads, translation and reader settings objects.
        this.deepLinkViewModelFactory = new DeepLinkViewModelFactory(userSettingsProvider, catalogRepositoryProvider, stringResolverProvider, catalogBundlesManagerProvider, brazeContentCardsProvider, promoFactory, adsFactory, translationFactory, readerSettingsProvider, userDataFactory, recommendationsRepositoryProvider);
        this.navigatorFactory = new NavigatorFactory(navigationModule);
        // navigationModule is captured by three objects: navigatorFactory, startupHelper and
        // deepLinkHandlerFactory; startupHelper is a concrete instance built once, then passed to
        // the settings factory.
        this.startupHelper = new StartupHelper(navigationModule, navigatorFactory, recommendationsRepositoryProvider);
        this.settingsViewModelFactory = new SettingsViewModelFactory(startupHelper, catalogRepositoryProvider, userSettingsProvider, stringResolverProvider);
        this.deepLinkHandlerFactory = new DeepLinkHandlerFactory(navigationModule, recommendationsRepositoryProvider);
        // deepLinkHandlerFactory feeds the feed, library provider and reading factories, so it
        // must come before them.
        this.feedViewModelFactory = new FeedViewModelFactory(deepLinkHandlerFactory, userSettingsProvider);
        this.libraryProviderFactory = new LibraryProviderFactory(stringResolverProvider, deepLinkHandlerFactory, 1);
        this.purchaseManagerProvider = new PurchaseManagerSupplier(appComponent);
        this.accountViewModelFactory = new AccountViewModelFactory(purchaseManagerProvider, stringResolverProvider, userSettingsProvider, serviceManagerProvider);
        this.readingViewModelFactory = new ReadingViewModelFactory(catalogRepositoryProvider, stringResolverProvider, userDataFactory, deepLinkHandlerFactory, recommendationsRepositoryProvider, userSettingsProvider);
        this.requestClientProvider = new DataSupplier(appComponent);
        // Uses the RequestClient supplier; the books sync provider then feeds
        // bookmarksManagerProvider together with the memory store and book presenter.
        this.booksSyncManagerProvider = CachedProviders.cached(new BooksSyncManagerFactory(requestClientProvider));
        // MemoryStoreFactory.Holder.instance, BookPresenterFactory.Holder.instance and
        // WorkerFactories.Holder.instance are static instances, wrapped without any arguments from
        // this component.
        this.memoryStoreProvider = CachedProviders.cached(MemoryStoreFactory.Holder.instance);
        this.bookPresenterProvider = CachedProviders.cached(BookPresenterFactory.Holder.instance);
        // Combines five providers, reusing sessionProvider and userSettingsProvider; the result
        // goes only to issueViewModelFactory.
        this.bookmarksManagerProvider = CachedProviders.cached(new BookmarksManagerFactory(booksSyncManagerProvider, memoryStoreProvider, sessionProvider, bookPresenterProvider, userSettingsProvider));
        this.routerProvider = new RouterSupplier(appComponent);
        this.notificationCenterProvider = new NotificationSupplier(appComponent);
        // Takes eleven dependencies, as many as deepLinkViewModelFactory, mixing plain suppliers
        // and cached providers; registered for IssueViewModel.
        this.issueViewModelFactory = new IssueViewModelFactory(reachabilityMonitorProvider, serviceManagerProvider, bookmarksManagerProvider, languageFactory, routerProvider, notificationCenterProvider, hotspotManagerProvider, analyticsTrackerProvider, userSettingsProvider, cacheProvider, userDataFactory);
        // view-model factories keyed by view-model class
        FactoryMap.Builder mapBuilder = new FactoryMap.Builder<>(17);
        mapBuilder.put(DeviceManagementViewModel.class, deviceManagementViewModelFactory);
        // PopupViewModel, MenuItemHolder and NewspaperViewModel map to static holder instances, so
        // they take no dependencies built in this constructor.
        mapBuilder.put(PopupViewModel.class, PopupFactory.Holder.instance);
        mapBuilder.put(SubscriptionViewModel.class, subscriptionViewModelFactory);
        mapBuilder.put(MenuItemHolder.class, MenuItemFactory.Holder.instance);
        mapBuilder.put(AboutViewModel.class, aboutViewModelFactory);
        mapBuilder.put(NewspaperViewModel.class, NewspaperViewModelFactory.InstanceHolder.INSTANCE);
        mapBuilder.put(CoreViewModel.class, coreViewModelFactory);
        mapBuilder.put(LibraryViewModel.class, libraryViewModelFactory);
        mapBuilder.put(BorrowViewModel.class, borrowViewModelFactory);
        mapBuilder.put(PublicationsListViewModel.class, listViewModelFactory);
        mapBuilder.put(PublicationsHubViewModel.class, deepLinkViewModelFactory);
        mapBuilder.put(PublicationViewModel.class, settingsViewModelFactory);
        mapBuilder.put(FeedViewModel.class, feedViewModelFactory);
        mapBuilder.put(PublicationsHubViewModel2.class, libraryProviderFactory);
        mapBuilder.put(SearchSubscriptionViewModel.class, accountViewModelFactory);
        mapBuilder.put(SearchViewModel.class, readingViewModelFactory);
        mapBuilder.put(IssueViewModel.class, issueViewModelFactory);
        // Built only after every put, so the map handed to FactoryMap holds all 17 entries.
        this.viewModelFactories = new FactoryMap<>(mapBuilder.map);
        // viewModelFactoryProvider serves the finished map through SwitchingProvider.of, the same
        // class the constructor uses with index 2 for Gson.
        this.viewModelFactoryProvider = CachedProviders.cached(SwitchingProvider.of(viewModelFactories));
        this.workerFactoryProvider = CachedProviders.cached(WorkerFactories.Holder.instance);
    }

    /**
     * Each call builds a new BookOpener from the cached catalog repository provider and the
     * ServiceManager read straight from appComponent, bypassing serviceManagerProvider but
     * applying the same Checks.checkProvided step it does.
     */
    public final BookOpener buildSession() {
        CatalogRepository catalogRepository = catalogRepositoryProvider.get();
        ServiceManager serviceManager = appComponent.serviceManager();
        // If this check throws, no BookOpener is built.
        Checks.checkProvided(serviceManager);
        return new BookOpener(catalogRepository, serviceManager);
    }

    /**
     * Returns whatever appComponent.context() gives, typed as Object and with no Checks call,
     * unlike the checked suppliers that follow.
     */
    public static final class ContextSupplier implements Provider {
        public final AppComponent source;

        public ContextSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            return source.context();
        }
    }

    /**
     * Calls appComponent.stringResolver() on every get() and passes the result through
     * Checks.checkProvided before returning it; the checked suppliers after it repeat this pattern
     * for their own AppComponent method.
     */
    public static final class StringResolverSupplier implements Provider {
        public final AppComponent source;

        public StringResolverSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final StringResolver get() {
            StringResolver result = source.stringResolver();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Reads appConfiguration() afresh per get(); the About, ApiClient and issue-source factories
     * receive this supplier, not a configuration value.
     */
    public static final class AppConfigurationSupplier implements Provider {
        public final AppComponent source;

        public AppConfigurationSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final AppConfiguration get() {
            AppConfiguration result = source.appConfiguration();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Same checked pattern for userSettings(); because it re-reads on each get(), consumers that
     * call it later see the current result of that method, not one captured at construction.
     */
    public static final class UserSettingsSupplier implements Provider {
        public final AppComponent source;

        public UserSettingsSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final UserSettings get() {
            UserSettings result = source.userSettings();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Returns appComponent.serviceManager() after Checks.checkProvided; buildSession repeats this
     * same call and check inline.
     */
    public static final class AppSupplier implements Provider {
        public final AppComponent source;

        public AppSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final ServiceManager get() {
            ServiceManager result = source.serviceManager();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Checked supplier for cache(); shared by the local catalog source, ads and issue factories.
     */
    public static final class CacheSupplier implements Provider {
        public final AppComponent source;

        public CacheSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final Cache get() {
            Cache result = source.cache();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Checked supplier for databaseHelper(); only the local CatalogStorageFactory in the
     * constructor holds it.
     */
    public static final class DatabaseHelperSupplier implements Provider {
        public final AppComponent source;

        public DatabaseHelperSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final DatabaseHelper get() {
            DatabaseHelper result = source.databaseHelper();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Checked supplier for myLibraryCatalog(); used by the library state, library view model and
     * promo factories.
     */
    public static final class MyLibraryCatalogSupplier implements Provider {
        public final AppComponent source;

        public MyLibraryCatalogSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final MyLibraryCatalog get() {
            MyLibraryCatalog result = source.myLibraryCatalog();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Checked supplier for analyticsTracker(); consumed by the borrow and issue view-model
     * factories.
     */
    public static final class AnalyticsSupplier implements Provider {
        public final AppComponent source;

        public AnalyticsSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final AnalyticsTracker get() {
            AnalyticsTracker result = source.analyticsTracker();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Checked supplier for hotspotManager(); reaches the user repository, both UserDataFactory
     * instances, the recommendations repository and the issue factory.
     */
    public static final class HotspotSupplier implements Provider {
        public final AppComponent source;

        public HotspotSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final HotspotManager get() {
            HotspotManager result = source.hotspotManager();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Checked supplier for catalogBundlesManager(); used by the ads and deep-link factories.
     */
    public static final class CatalogBundlesSupplier implements Provider {
        public final AppComponent source;

        public CatalogBundlesSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final CatalogBundlesManager get() {
            CatalogBundlesManager result = source.catalogBundlesManager();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Like ContextSupplier and RouterSupplier, returns appComponent.session() as Object with no
     * check; the translation and bookmarks providers take it.
     */
    public static final class SessionSupplier implements Provider {
        public final AppComponent source;

        public SessionSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            return source.session();
        }
    }

    /**
     * Checked supplier for purchaseManager(); only the account view-model factory takes it.
     */
    public static final class PurchaseManagerSupplier implements Provider {
        public final AppComponent source;

        public PurchaseManagerSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final PurchaseManager get() {
            PurchaseManager result = source.purchaseManager();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Checked supplier returning RequestClient from requestClient(); only the books sync manager
     * factory takes it.
     */
    public static final class DataSupplier implements Provider {
        public final AppComponent source;

        public DataSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final RequestClient get() {
            RequestClient result = source.requestClient();
            Checks.checkProvided(result);
            return result;
        }
    }

    /**
     * Returns appComponent.router() unchecked and as Object; only issueViewModelFactory receives
     * it.
     */
    public static final class RouterSupplier implements Provider {
        public final AppComponent source;

        public RouterSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final Object get() {
            return source.router();
        }
    }

    /**
     * Checked supplier for notificationCenter(); only issueViewModelFactory receives it.
     */
    public static final class NotificationSupplier implements Provider {
        public final AppComponent source;

        public NotificationSupplier(AppComponent source) {
            this.source = source;
        }

        @Override
        public final NotificationCenter get() {
            NotificationCenter result = source.notificationCenter();
            Checks.checkProvided(result);
            return result;
        }
    }
}
