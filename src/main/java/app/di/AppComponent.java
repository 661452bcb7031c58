/*
 * Wires the app's view-model and helper providers on top of one CoreComponent passed to the
 * constructor. Each nested provider class holds that component and calls one of its accessors on
 * every get(), so it keeps nothing of its own. The constructor chains these providers into
 * view-model providers and registers six of them in a class-keyed map behind the view-model
 * factory field. It also wraps module instances and factories through ct.b_2.b. Construction order
 * matters, because each provider must already exist when it is handed to the next one.
 */
package app.di;

import app.account2.AccountPresenter;
import account.AccountViewModelProvider;
import accountitems.AccountItemsSource;
import accountitems.AccountItemsVm;
import app.analytics.AnalyticsTracker;
import app.auth.AuthorizationManager;
import app.authorization.EmailConsentViewModel;
import authorization.EmailConsentViewModelProvider;
import app.authorization.SignInViewModel;
import authorization.SignInViewModelProvider;
import callbacks.CallbacksViewModel;
import callbacks.CallbacksViewModelProvider;
import app.catalog2.AccountProviderManager;
import app.catalog2.ServiceStateTracker;
import com.evsanor.pressreader.android.core.ServiceManager;
import injection.CoreComponent;
import app.di4.SwitchingProvider;
import injection.ViewModelFactory;
import app.issues.SecondaryViewModelFactory;
import app.issues.UserProfileRepository;
import app.catalog.loaders.ConnectivityChecker;
import app.catalog.loaders.LazyProvider;
import selnevia.CcDataMapper;
import mapping.CcDataMapperFactory;
import selnevia.RegistrationFieldMapper;
import mapping.RegistrationFieldMapperFactory;
import selnevia.UserInfoParser;
import mapping.UserInfoParserFactory;
import app.network.RequestClient;
import app.cache.ProfileCacheDataSource;
import profile.ProfileCacheModule;
import app.factories.PurchaseDependencyProvider;
import app.factories.PurchaseRestorer;
import reader.ReaderViewModel;
import reader.ReaderViewModelProvider;
import registration.ArticleHotspot;
import registration.RegistrationViewModelProvider;
import app.core.AlertHelper;
import services.AlertHelperModule;
import services.ReachabilityCheckFactory;
import app.core.ServiceReachabilityMonitor;
import app.startup.AppConfiguration;
import startup.BaseFragment;
import app.startup.UserSettings;
import storage.StorageManager;
import y.l0_2;

import java.util.LinkedHashMap;

/**
 * Fields hold the providers read after construction. Providers used only while wiring, such as the
 * config, session, context and service ones, stay local to the constructor.
 */
public final class AppComponent implements Singleton {
    public final ApiProvider apiProvider;

    public final CoreComponent component;

    public final UserProvider userProvider;

    /**
     * Built in the constructor from the six-entry map, so a lookup by a view model class reaches
     * the provider registered for that class.
     */
    public final ct.d_2<ViewModelFactory> viewModelProvider;

    public final EmailConsentViewModelProvider cacheProvider;

    /**
     * Holds a NetworkProvider, whose get() returns the AccountProviderManager. The sign-in,
     * account and callbacks view-model providers share it.
     */
    public final NetworkProvider storageProvider;

    public final RegistrationViewModelProvider subscriptionProvider;

    public final ct.d_2<RegistrationFieldMapper> cacheHolderProvider;

    public final ct.d_2<AlertHelper> workerProvider;

    public final ct.d_2<CcDataMapper> offlineProvider;

    public final SignInViewModelProvider authProvider;

    public final ct.d_2<ConnectivityChecker> pageServiceProvider;

    /**
     * Derived from pageServiceProvider and coreProvider. The callbacks provider, the
     * AccountItemsSource and the reader provider all take this same instance.
     */
    public final ct.d_2<ServiceReachabilityMonitor> pageApi;

    public final CoreProvider coreProvider;

    public final ct.d_2<PurchaseRestorer> executorProvider;

    public final AccountViewModelProvider sourceProvider;

    /**
     * Depends on five other fields (the purchase restorer, the profile cache and three mappers),
     * so it is assigned last in the constructor.
     */
    public final ct.d_2<UserProfileRepository> scheduledProvider;

    public final ReaderViewModelProvider readerProvider;

    public final CallbacksViewModelProvider viewerProvider;

    public final ct.d_2<UserInfoParser> sessionStoreProvider;

    public final ct.d_2<ProfileCacheDataSource> contentProvider;

    public final AccountProvider accountProvider;

    /**
     * Supplies the AnalyticsTracker. It is passed to all six view-model providers, more than any
     * other provider here.
     */
    public static final class AccountProvider implements ct.d_2 {
        public final CoreComponent component;

        public AccountProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            // get() calls the component accessor on each invocation and stores nothing, so
            // repeated calls return whatever the component returns at that time. All the nested
            // providers below work the same way.
            AnalyticsTracker analyticsTracker = this.component.analyticsTracker();
            l0_2.b(analyticsTracker);
            return analyticsTracker;
        }
    }

    public static final class ApiProvider implements ct.d_2 {
        public final CoreComponent component;

        public ApiProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AuthorizationManager authorizationManager = this.component.authorizationManager();
            l0_2.b(authorizationManager);
            return authorizationManager;
        }
    }

    /**
     * Returns the component's context directly, with no l0_2.b step, unlike every other nested
     * provider. Only the callbacks view-model provider uses it.
     */
    public static final class AppContextProvider implements ct.d_2 {
        public final CoreComponent component;

        public AppContextProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            return this.component.context();
        }
    }

    public static final class CoreProvider implements ct.d_2 {
        public final CoreComponent component;

        public CoreProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceManager serviceManager = this.component.serviceManager();
            l0_2.b(serviceManager);
            return serviceManager;
        }
    }

    /**
     * Supplies the RequestClient. It is created inline for PurchaseDependencyProvider and is not
     * kept anywhere else.
     */
    public static final class ExecutorProvider implements ct.d_2 {
        public final CoreComponent component;

        public ExecutorProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            RequestClient requestClient = this.component.requestClient();
            l0_2.b(requestClient);
            return requestClient;
        }
    }

    public static final class NetworkProvider implements ct.d_2 {
        public final CoreComponent component;

        public NetworkProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AccountProviderManager accountProviderManager = this.component.accountProviderManager();
            l0_2.b(accountProviderManager);
            return accountProviderManager;
        }
    }

    /**
     * Supplies the ServiceStateTracker, which only the reader view-model provider consumes.
     */
    public static final class ServiceProvider implements ct.d_2 {
        public final CoreComponent component;

        public ServiceProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            ServiceStateTracker serviceStateTracker = this.component.serviceStateTracker();
            l0_2.b(serviceStateTracker);
            return serviceStateTracker;
        }
    }

    /**
     * Supplies the BaseFragment. The sign-in and registration view-model providers share one
     * instance of this provider.
     */
    public static final class SessionProvider implements ct.d_2 {
        public final CoreComponent component;

        public SessionProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            BaseFragment baseFragment = this.component.baseFragment();
            l0_2.b(baseFragment);
            return baseFragment;
        }
    }

    /**
     * Supplies the StorageManager. Like ExecutorProvider, it is built inline only for
     * PurchaseDependencyProvider.
     */
    public static final class StorageProvider implements ct.d_2 {
        public final CoreComponent component;

        public StorageProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            StorageManager storageManager = this.component.storageManager();
            l0_2.b(storageManager);
            return storageManager;
        }
    }

    public static final class UserProvider implements ct.d_2 {
        public final CoreComponent component;

        public UserProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            UserSettings userSettings = this.component.userSettings();
            l0_2.b(userSettings);
            return userSettings;
        }
    }

    public static final class ConfigProvider implements ct.d_2 {
        public final CoreComponent component;

        public ConfigProvider(final CoreComponent component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            AppConfiguration appConfiguration = this.component.appConfiguration();
            l0_2.b(appConfiguration);
            return appConfiguration;
        }
    }

    /**
     * Every component-backed provider wraps the component passed here. The account, config,
     * session, core, api and network providers come first. pageServiceProvider must precede
     * pageApi, and pageApi must precede the callbacks, items and reader providers.
     */
    public AppComponent(final CoreComponent component) {
        this.component = component;
        this.accountProvider = new AccountProvider(component);
        // configProvider and sessionProvider are locals. One instance of each is shared by the
        // sign-in and registration providers, and configProvider also feeds the account provider
        // and LazyProvider.
        ConfigProvider configProvider = new ConfigProvider(component);
        SessionProvider sessionProvider = new SessionProvider(component);
        this.coreProvider = new CoreProvider(component);
        this.apiProvider = new ApiProvider(component);
        this.storageProvider = new NetworkProvider(component);
        this.authProvider = new SignInViewModelProvider(this.accountProvider, configProvider, sessionProvider, this.coreProvider, this.apiProvider, this.storageProvider);
        this.cacheProvider = new EmailConsentViewModelProvider(this.coreProvider, this.accountProvider);
        this.userProvider = new UserProvider(component);
        this.subscriptionProvider = new RegistrationViewModelProvider(this.accountProvider, configProvider, sessionProvider, this.userProvider, this.coreProvider);
        this.sourceProvider = new AccountViewModelProvider(this.apiProvider, configProvider, this.accountProvider, this.storageProvider);
        // Must be assigned before the next line, which reads this field to build pageApi.
        this.pageServiceProvider = ct.b_2.b(new LazyProvider(configProvider));
        this.pageApi = ct.b_2.b(new ReachabilityCheckFactory(this.pageServiceProvider, this.coreProvider));
        AppContextProvider appContextProvider = new AppContextProvider(component);
        CallbacksViewModelProvider viewerViewModelProvider = new CallbacksViewModelProvider(this.pageApi, appContextProvider, this.accountProvider, this.apiProvider, this.storageProvider);
        this.viewerProvider = viewerViewModelProvider;
        // The items view model is built here around pageApi and handed to the reader provider as
        // an object, not as a provider.
        AccountItemsVm vm = new AccountItemsVm(new AccountItemsSource(this.pageApi), 0);
        ServiceProvider serviceProvider = new ServiceProvider(component);
        ReaderViewModelProvider readerViewModelProvider = new ReaderViewModelProvider(vm, this.userProvider, this.coreProvider, serviceProvider, this.pageApi, this.accountProvider);
        this.readerProvider = readerViewModelProvider;
        // View model class -> provider map for the view model factory
        LinkedHashMap map = new LinkedHashMap<>(bx.x_2.b(6));
        SignInViewModelProvider signInProvider = this.authProvider;
        l0_2.a(signInProvider, "provider");
        map.put(SignInViewModel.class, signInProvider);
        EmailConsentViewModelProvider emailConsentProvider = this.cacheProvider;
        l0_2.a(emailConsentProvider, "provider");
        map.put(EmailConsentViewModel.class, emailConsentProvider);
        RegistrationViewModelProvider registrationProvider = this.subscriptionProvider;
        l0_2.a(registrationProvider, "provider");
        // The registration provider is keyed by ArticleHotspot.class, and the account provider
        // below by AccountPresenter.class. Lookups must use those classes to reach them.
        map.put(ArticleHotspot.class, registrationProvider);
        AccountViewModelProvider accountViewModelProvider = this.sourceProvider;
        l0_2.a(accountViewModelProvider, "provider");
        map.put(AccountPresenter.class, accountViewModelProvider);
        l0_2.a(viewerViewModelProvider, "provider");
        map.put(CallbacksViewModel.class, viewerViewModelProvider);
        l0_2.a(readerViewModelProvider, "provider");
        map.put(ReaderViewModel.class, readerViewModelProvider);
        // Must run after all six puts, so the map is complete when it is handed to ct.c_2 and
        // SwitchingProvider.create.
        this.viewModelProvider = ct.b_2.b(SwitchingProvider.create(new ct.c_2<>(map)));
        this.workerProvider = ct.b_2.b(AlertHelperModule.InstanceHolder.INSTANCE);
        this.executorProvider = ct.b_2.b(new PurchaseDependencyProvider(new ExecutorProvider(component), new StorageProvider(component)));
        // The profile cache and the three mapper providers wrap InstanceHolder instances rather
        // than component accessors. All four must exist before scheduledProvider is built.
        this.contentProvider = ct.b_2.b(ProfileCacheModule.InstanceHolder.INSTANCE);
        this.offlineProvider = ct.b_2.b(CcDataMapperFactory.InstanceHolder.INSTANCE);
        this.cacheHolderProvider = ct.b_2.b(RegistrationFieldMapperFactory.InstanceHolder.INSTANCE);
        this.sessionStoreProvider = ct.b_2.b(UserInfoParserFactory.InstanceHolder.INSTANCE);
        this.scheduledProvider = ct.b_2.b(new SecondaryViewModelFactory(this.executorProvider, this.contentProvider, this.offlineProvider, this.cacheHolderProvider, this.sessionStoreProvider));
    }
}
