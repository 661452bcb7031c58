/*
 * Builds a fresh PremiumDependencies object on every get() call from seven lazily held services.
 * These cover bundles, subscriptions, catalog loading, billing, app configuration, the user
 * profile and user settings. The constructor only stores the providers, and each one is resolved
 * only when get() runs. HomeViewModelFactory keeps an instance of this class as its storeProvider,
 * so each PaymentViewModel it creates receives its own PremiumDependencies.
 */
package app.checkout;

import app.billing.BillingService;
import app.bundles.sync.CatalogBundlesManager;
import app.catalog.loaders.CatalogLoader;
import app.issues.SubscriptionsRepository;
import app.issues.UserProfileRepository;
import app.startup.AppConfiguration;
import app.startup.UserSettings;

import app.settings.Provider;

import dagger.Lazy;

public final class OptionsViewModelFactory implements Provider {
    public final Lazy<AppConfiguration> appConfigurationProvider;
    public final Lazy<BillingService>  billingServiceProvider;
    public final Lazy<CatalogLoader> catalogLoaderProvider;
    public final Lazy<CatalogBundlesManager> bundlesManagerProvider;
    public final Lazy<SubscriptionsRepository> subscriptionsRepositoryProvider;
    public final Lazy<UserProfileRepository> userProfileRepositoryProvider;
    public final Lazy<UserSettings> userSettingsProvider;

    /**
     * All seven parameters share the Provider type and are assigned by position, so callers must
     * pass them in exactly this order, because a mismatch would still compile.
     */
    public OptionsViewModelFactory(Provider bundlesManagerProvider,
                                   Provider subscriptionsRepositoryProvider,
                                   Provider catalogLoaderProvider,
                                   Provider billingServiceProvider,
                                   Provider appConfigurationProvider,
                                   Provider userProfileRepositoryProvider,
                                   Provider userSettingsProvider) {
        this.bundlesManagerProvider          = bundlesManagerProvider;
        this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
        this.catalogLoaderProvider           = catalogLoaderProvider;
        this.billingServiceProvider          = billingServiceProvider;
        this.appConfigurationProvider        = appConfigurationProvider;
        this.userProfileRepositoryProvider   = userProfileRepositoryProvider;
        this.userSettingsProvider            = userSettingsProvider;
    }

    @Override
    public final Object get() {
        // Resolves all seven providers in constructor-parameter order and passes them
        // positionally, so each call yields a new PremiumDependencies.
        return new PremiumDependencies(bundlesManagerProvider.get(),
            subscriptionsRepositoryProvider.get(), catalogLoaderProvider.get(),
            billingServiceProvider.get(), appConfigurationProvider.get(),
            userProfileRepositoryProvider.get(), userSettingsProvider.get());
    }
}
