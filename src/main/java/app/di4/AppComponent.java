/*
 * Declares the app-wide object graph: abstract accessors that an implementing component supplies,
 * default methods built from them or from the PressReaderApp singleton, and three InstanceFactory
 * adapters. getInstance() and session() go through PressReaderApp, not through the component's own
 * accessors. The nested sources hold a component and call one accessor on every get(), caching
 * nothing themselves. Whether repeated gets return one instance therefore depends on the
 * implementation's accessor.
 */
package app.di4;

import android.content.Context;

import app.analytics.AnalyticsTracker;
import app.ads.AdvertisementViewBuilder;
import app.article.ui.PagePicker;
import app.auth.AuthorizationManager;
import app.bundles.sync.CatalogBundlesManager;
import app.catalog.loaders.CatalogLoader;
import app.catalog2.AccountProviderManager;
import app.catalog2.ServiceStateTracker;
import app.core.ContextHolder;
import app.core.DatabaseHelper;
import app.core.StringResolver;
import app.database.tables.CatalogProvider;
import app.history.HistoryManager;
import app.mirovik.HotspotManager;
import app.issues.IssueFetcher;
import app.library3.MyLibraryCatalog;
import app.media.MediaManager;
import app.navigation.NavigationController;
import app.network.ApiClient;
import app.network.RequestClient;
import app.preferences.PreferenceStore;
import app.reachability.AutoTranslationController;
import app.resources.ResourceUrlDownloader;
import app.startup.AppConfiguration;
import app.startup.Cache;
import app.startup.UserSettings;

import com.evsanor.pressreader.android.core.ServiceManager;

/**
 * Each abstract accessor below is left to the implementing class, and the interface fixes only its
 * return type. Whether an accessor hands out one shared instance or a new one each time is decided
 * there.
 */
public interface AppComponent {
    /** The process-wide holder that the callers of AppComponent.getInstance() read. */
    static PressReaderApp getInstance() { return PressReaderApp.getInstance(); }

    ServiceManager serviceManager();

    MediaManager mediaManager();

    CatalogLoader catalogLoader();

    AuthorizationManager authorizationManager();

    StringResolver stringResolver();

    MyLibraryCatalog myLibraryCatalog();

    ApiClient apiClient();

    AnalyticsTracker analyticsTracker();

    HistoryManager historyManager();

    AdvertisementViewBuilder advertisementViewBuilder();

    NavigationController navigationController();

    PagePicker pagePicker();

    CatalogBundlesManager catalogBundlesManager();

    AccountProviderManager accountProviderManager();

    AppConfiguration appConfiguration();

    ContextHolder contextHolder();

    HotspotManager hotspotManager();

    IssueFetcher issueFetcher();

    Context context();

    PreferenceStore preferenceStore();

    UserSettings userSettings();

    Cache cache();

    ResourceUrlDownloader resourceUrlDownloader();

    ServiceStateTracker serviceStateTracker();

    CatalogProvider catalogProvider();

    AutoTranslationController autoTranslationController();

    DatabaseHelper databaseHelper();

    RequestClient requestClient();

    /** The user's sign-in session, as the app keeps it. */
    default common.AccountSession session() { return getInstance().getAccountSession(); }

    /**
     * Builds a new PurchaseManager on every call, so two callers never share one through this
     * method.
     */
    default app.checkout.PurchaseManager purchaseManager() { return new app.checkout.PurchaseManager(); }

    /** The router that opens the app's screens: the navigation controller. */
    default NavigationController router() { return navigationController(); }

    /**
     * Creates a new NotificationCenter on each call, handing it whatever context() returns at that
     * moment.
     */
    default app.notifications.NotificationCenter notificationCenter() { return new app.notifications.NotificationCenter(context()); }

    /** Hands on the component's database helper on each get. */
    final class DatabaseHelperSource implements injection.InstanceFactory<DatabaseHelper> {
        private final AppComponent component;

        /**
         * The constructor only stores the component, so building the source triggers no accessor
         * call; databaseHelper() runs first inside get().
         */
        public DatabaseHelperSource(AppComponent component) { this.component = component; }

        @Override
        public DatabaseHelper get() { return component.databaseHelper(); }
    }

    /** Hands on the component's user settings on each get. */
    final class UserSettingsSource implements injection.InstanceFactory<UserSettings> {
        private final AppComponent component;

        public UserSettingsSource(AppComponent component) { this.component = component; }

        /**
         * Each call asks the component again, so if the component later returns a different
         * UserSettings, this source returns that one too.
         */
        @Override
        public UserSettings get() { return component.userSettings(); }
    }

    /** Hands on the component's hotspot manager on each get. */
    final class HotspotManagerSource implements injection.InstanceFactory<HotspotManager> {
        private final AppComponent component;

        public HotspotManagerSource(AppComponent component) { this.component = component; }

        @Override
        public HotspotManager get() { return component.hotspotManager(); }
    }
}
