/*
 * Assembles the payment and profile view-model factories from services of an application-level
 * component. Each nested provider class looks up one service on that component at every get()
 * call, and most pass it through DateParser.checkNotNull first. The constructor wires these
 * lookups, plus memoized factory providers, into HomeViewModelFactory and ProfileViewModelFactory.
 * It then registers those two under PaymentViewModel and ProfileViewModel in a class-keyed map.
 * Fields are assigned in dependency order, because each factory receives field values at the
 * moment it is constructed.
 */
package app.component2;

import selnevia.SubscriptionsMapper;
import selnevia.SubscriptionsMapperFactory;
import selnevia.CcDataMapper;
import selnevia.CcDataMapperFactory;
import selnevia.RegistrationFieldMapper;
import selnevia.RegistrationFieldMapperFactory;
import selnevia.UserInfoParser;
import selnevia.UserInfoParserFactory;

import app.analytics.AnalyticsTracker;
import app.bundles.sync.CatalogBundlesManager;
import app.checkout.HomeViewModelFactory;
import app.checkout.OptionsViewModelFactory;
import app.checkout.PaymentViewModel;
import app.core.StringResolver;
import app.core.DatabaseHelper;
import app.database.tables.CatalogProvider;
import app.di.Memoizer;
import app.settings.Provider;
import app.di.ProviderMap;
import app.di4.BillingClientProvider;
import app.BillingModule;
import app.di4.SwitchingProvider;
import app.factories.InAppPurchaseSender;
import app.factories.InAppPurchaseSenderFactory;
import app.factories.PurchaseDependencyProvider;
import app.factories.PurchaseRequestHolder;
import app.factories.PurchaseRequestHolderFactory;
import app.factories.PurchaseRestorer;
import app.issues.SecondaryViewModelFactory;
import app.issues.SubscriptionsRepository;
import app.issues.UserProfileRepository;
import app.issues.ViewModelFactory;
import app.network.RequestClient;
import app.cache.ProfileCacheDataSource;
import profile.ProfileCacheModule;
import app.cache.SubscriptionRequests;
import app.cache.SubscriptionRequestsFactory;
import app.profile.viewmodel.ProfileViewModel;
import app.profile.viewmodel.ProfileViewModelFactory;
import app.catalog.loaders.CatalogLoader;
import app.startup.AppConfiguration;
import app.startup.UserSettings;
import checks.DateParser;
import sizing.MapSizing;

import com.evsanor.pressreader.android.core.ServiceManager;

import android.content.Context;

import injection.InstanceFactory;

import java.util.LinkedHashMap;

public final class AppComponent implements ComponentHolder {
    
    /**
     * Go by each field's type rather than its name: sessionProvider yields AppConfiguration,
     * analyticsProvider and settingsProvider both yield the CatalogBundlesManager, userProvider a
     * StringResolver, readerProvider UserSettings and cacheProvider a CatalogLoader.
     */
    public final BillingClientProvider routerProvider;
    public final AnalyticsProvider sessionProvider;
    public final UserProvider analyticsProvider;
    public final Provider<InAppPurchaseSender> coreProvider;
    public final ReaderProvider userProvider;
    public final SettingsProvider readerProvider;
    public final CoreProvider settingsProvider;
    public final Provider<PurchaseRequestHolder> appProvider;
    public final Provider<SubscriptionRequests> dbProvider;
    public final AppProvider cacheProvider;
    public final Provider<SubscriptionsMapper> feedProvider;
    public final Provider<SubscriptionsRepository> libraryProvider;
    public final Provider<PurchaseRestorer> paymentProvider;
    public final Provider<ProfileCacheDataSource> themeProvider;
    public final Provider<UserInfoParser> articleProvider;
    public final Provider<RegistrationFieldMapper> bookmarkProvider;
    public final Provider<CcDataMapper> searchProvider;
    public final Provider<UserProfileRepository> homeProvider;
    public final HomeViewModelFactory navigator;
    public final ProfileViewModelFactory notifier;
    public final Provider<app.di4.ViewModelFactory> mapProvider;
    /**
     * The same component instance is handed to every nested provider built in the constructor.
     */
    public final app.di4.AppComponent component;
    public final ConfigProvider configProvider;

    /**
     * A null applicationComponent throws NullPointerException as soon as the first bound method
     * reference to it is formed. coreModule reaches only the billing client provider.
     */
    public AppComponent(BillingModule coreModule, app.di4.AppComponent applicationComponent) {
        this.component = applicationComponent;
        // Must be assigned before any factory below reads this field; moving it later would hand
        // those factories null.
        this.configProvider = new ConfigProvider(applicationComponent);
        SessionProvider sessionFactory = new SessionProvider(applicationComponent);
        // The billing client gets its Context from a provider kept local, since nothing else here
        // takes it.
        this.routerProvider = new BillingClientProvider(coreModule, sessionFactory);
        this.sessionProvider = new AnalyticsProvider(applicationComponent);
        this.analyticsProvider = new UserProvider(applicationComponent);
        // The request client provider also feeds the request holder and the purchase restorer
        // below.
        this.coreProvider = Memoizer.memoize(new InAppPurchaseSenderFactory(this.configProvider));
        this.userProvider = new ReaderProvider(applicationComponent);
        this.readerProvider = new SettingsProvider(applicationComponent);
        this.settingsProvider = new CoreProvider(applicationComponent);
        this.appProvider = Memoizer.memoize(new PurchaseRequestHolderFactory(this.configProvider));
        // These factories come from static InstanceHolder.INSTANCE fields and take no arguments
        // from this graph.
        this.dbProvider = Memoizer.memoize(SubscriptionRequestsFactory.InstanceHolder.INSTANCE);
        this.cacheProvider = new AppProvider(applicationComponent);
        this.feedProvider = Memoizer.memoize(SubscriptionsMapperFactory.InstanceHolder.INSTANCE);
        // Reads appProvider, dbProvider, cacheProvider, feedProvider and sessionProvider, so all
        // five must be set above. The fifth argument is the AppConfiguration source.
        this.libraryProvider = Memoizer.memoize(new ViewModelFactory(this.appProvider, this.dbProvider, this.cacheProvider, this.feedProvider, this.sessionProvider));
        // Local because only the purchase restorer takes the general info.
        Provider<app.startup.Cache> generalInfo = applicationComponent::cache;
        // Combines the RequestClient source with the component's cache lookup.
        this.paymentProvider = Memoizer.memoize(new PurchaseDependencyProvider(this.configProvider, generalInfo));
        this.themeProvider = Memoizer.memoize(ProfileCacheModule.InstanceHolder.INSTANCE);
        this.articleProvider = Memoizer.memoize(UserInfoParserFactory.InstanceHolder.INSTANCE);
        this.bookmarkProvider = Memoizer.memoize(RegistrationFieldMapperFactory.InstanceHolder.INSTANCE);
        this.searchProvider = Memoizer.memoize(CcDataMapperFactory.InstanceHolder.INSTANCE);
        // Reads paymentProvider, themeProvider, articleProvider, bookmarkProvider and
        // searchProvider, so those five assignments must run first.
        this.homeProvider = Memoizer.memoize(new SecondaryViewModelFactory(this.paymentProvider, this.themeProvider, this.articleProvider, this.bookmarkProvider, this.searchProvider));
        BillingClientProvider billingClient = this.routerProvider;
        AnalyticsProvider analytics = this.sessionProvider;
        SettingsProvider reader = this.readerProvider;
        // This one options factory is handed to both view-model factories below, so they share it.
        // Its inputs, in order, are the CatalogBundlesManager, subscriptions repository,
        // CatalogLoader, billing client, AppConfiguration, user profile repository and
        // UserSettings sources.
        OptionsViewModelFactory optionsViewModelFactory = new OptionsViewModelFactory(this.settingsProvider, this.libraryProvider, this.cacheProvider, billingClient, analytics, this.homeProvider, reader);
        // The session provider yields the Context, the app provider the CatalogLoader (the trial
        // eligibility service) and the cache provider the AnalyticsTracker; check which one a
        // consumer takes before swapping them.
        CacheProvider cacheFactory = new CacheProvider(applicationComponent);
        ConfigProvider config = this.configProvider;
        Provider<InAppPurchaseSender> inAppSender = this.coreProvider;
        ReaderProvider user = this.userProvider;
        // The payment view model's first dependency is the issue fetcher; the config provider's
        // request client is the profile view model's.
        Provider<app.issues.IssueFetcher> issueFetcher = applicationComponent::issueFetcher;
        // Argument order is issue fetcher, billing client, AppConfiguration, purchase sender,
        // StringResolver, UserSettings, options factory, then AnalyticsTracker. This factory is
        // registered under PaymentViewModel.
        this.navigator = new HomeViewModelFactory(issueFetcher, billingClient, analytics, inAppSender, user, reader, optionsViewModelFactory, cacheFactory);
        // The ServiceManager and CatalogProvider sources built here go only to the profile
        // factory.
        CoreAppProvider coreApp = new CoreAppProvider(applicationComponent);
        RouterProvider router = new RouterProvider(applicationComponent);
        // Shares the billing client, AppConfiguration, purchase sender, StringResolver,
        // AnalyticsTracker and options factory with the payment factory. Only this factory gets
        // the RequestClient, ServiceManager and CatalogProvider, and it takes no UserSettings.
        this.notifier = new ProfileViewModelFactory(config, billingClient, analytics, inAppSender, user, cacheFactory, coreApp, router, optionsViewModelFactory);
        // The raw LinkedHashMap is sized through MapSizing.capacityFor for the two entries put
        // below. It keeps insertion order, so PaymentViewModel comes first.
        LinkedHashMap map = new LinkedHashMap<>(MapSizing.capacityFor(2));
        HomeViewModelFactory homeViewModelFactory = this.navigator;
        // Each factory is passed to DateParser.checkNotNull, with the label "provider", before it
        // is stored.
        DateParser.checkNotNull(homeViewModelFactory, "provider");
        map.put(PaymentViewModel.class, homeViewModelFactory);
        ProfileViewModelFactory profileViewModelFactory = this.notifier;
        DateParser.checkNotNull(profileViewModelFactory, "provider");
        map.put(ProfileViewModel.class, profileViewModelFactory);
        // The two-entry map is wrapped in a ProviderMap, handed to SwitchingProvider.create2 and
        // memoized; this is the only field built from both view-model factories.
        this.mapProvider = Memoizer.memoize(SwitchingProvider.create2(new ProviderMap<>(map)));
    }

    /**
     * Returns the component's RequestClient on each call with no check, so whatever the component
     * returns, null included, reaches the caller.
     */
    public static final class ConfigProvider implements Provider<RequestClient> {
        public final app.di4.AppComponent component;

        public ConfigProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        @Override
        public final RequestClient get() {
            return component.requestClient();
        }
    }

    /**
     * Supplies the component's Context, also with no check. It is the only nested class that also
     * implements InstanceFactory.
     */
    public static final class SessionProvider implements Provider<Context>, InstanceFactory<Context> {

        public SessionProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        public final app.di4.AppComponent component;

        @Override // app.di.Provider
        public final Context get() {
            return this.component.context();
        }
    }

    /**
     * Yields the component's AppConfiguration. Four consumers get it: the subscriptions
     * repository, the options factory and both view-model factories.
     */
    public static final class AnalyticsProvider implements Provider<AppConfiguration> {
        public final app.di4.AppComponent component;

        public AnalyticsProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        @Override
        public final AppConfiguration get() {
            AppConfiguration appConfig = component.appConfiguration();
            DateParser.checkNotNull(appConfig);
            return appConfig;
        }
    }

    /**
     * Calls catalogBundlesManager() on the component, the same call CoreProvider makes, so both
     * hand out whatever that method returns.
     */
    public static final class UserProvider implements Provider<CatalogBundlesManager> {

        public UserProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        public final app.di4.AppComponent component;

        @Override // app.di.Provider
        public final CatalogBundlesManager get() {
            CatalogBundlesManager manager = this.component.catalogBundlesManager();
            DateParser.checkNotNull(manager);
            return manager;
        }
    }

    /**
     * Yields the StringResolver that both view-model factories take as their fifth argument.
     */
    public static final class ReaderProvider implements Provider<StringResolver> {
        public final app.di4.AppComponent component;

        public ReaderProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        @Override
        public final StringResolver get() {
            StringResolver stringResolver = component.stringResolver();
            DateParser.checkNotNull(stringResolver);
            return stringResolver;
        }
    }

    /**
     * Yields UserSettings for the options factory and the payment factory.
     */
    public static final class SettingsProvider implements Provider<UserSettings> {

        public SettingsProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        public final app.di4.AppComponent component;

        @Override // app.di.Provider
        public final UserSettings get() {
            UserSettings settings = this.component.userSettings();
            DateParser.checkNotNull(settings);
            return settings;
        }
    }

    /**
     * Makes the same lookup as UserProvider; this is the instance the options factory receives.
     */
    public static final class CoreProvider implements Provider<CatalogBundlesManager> {

        public CoreProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        public final app.di4.AppComponent component;

        @Override // app.di.Provider
        public final CatalogBundlesManager get() {
            CatalogBundlesManager controller = this.component.catalogBundlesManager();
            DateParser.checkNotNull(controller);
            return controller;
        }
    }

    /**
     * Yields the CatalogLoader consumed by the subscriptions repository factory and the options
     * factory.
     */
    public static final class AppProvider implements Provider<CatalogLoader> {
        public final app.di4.AppComponent component;

        public AppProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        @Override
        public final CatalogLoader get() {
            // Returned without a null check.
            return component.catalogLoader();
        }
    }

    /**
     * Supplies the component's DatabaseHelper, checked the same way as the other lookups.
     */
    public static final class DbProvider implements Provider<DatabaseHelper> {
        public final app.di4.AppComponent component;

        public DbProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        @Override
        public final DatabaseHelper get() {
            DatabaseHelper dbHelper = component.databaseHelper();
            DateParser.checkNotNull(dbHelper);
            return dbHelper;
        }
    }

    /**
     * Yields the AnalyticsTracker even though its local variable is named cache.
     */
    public static final class CacheProvider implements Provider<AnalyticsTracker> {

        public CacheProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        public final app.di4.AppComponent component;

        @Override // app.di.Provider
        public final AnalyticsTracker get() {
            AnalyticsTracker cache = this.component.analyticsTracker();
            DateParser.checkNotNull(cache);
            return cache;
        }
    }

    /**
     * Yields the ServiceManager that only the profile factory receives.
     */
    public static final class CoreAppProvider implements Provider<ServiceManager> {
        public final app.di4.AppComponent component;

        public CoreAppProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        @Override
        public final ServiceManager get() {
            ServiceManager coreApp = component.serviceManager();
            DateParser.checkNotNull(coreApp);
            return coreApp;
        }
    }

    /**
     * Yields the CatalogProvider that only the profile factory receives.
     */
    public static final class RouterProvider implements Provider<CatalogProvider> {
        public final app.di4.AppComponent component;

        public RouterProvider(app.di4.AppComponent component) {
            this.component = component;
        }

        @Override
        public final CatalogProvider get() {
            CatalogProvider router = component.catalogProvider();
            DateParser.checkNotNull(router);
            return router;
        }
    }
}
