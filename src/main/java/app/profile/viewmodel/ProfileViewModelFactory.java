package app.profile.viewmodel;

import app.analytics.AnalyticsTracker;
import app.billing.BillingService;
import app.checkout.OptionsViewModelFactory;
import app.checkout.PremiumDependencies;
import app.core.StringResolver;
import app.database.tables.CatalogProvider;
import app.factories.InAppPurchaseSender;
import app.network.RequestClient;
import app.settings.Provider;
import app.startup.AppConfiguration;
import com.evsanor.pressreader.android.core.ServiceManager;

/**
 * Provider for ProfileViewModel. Each get() builds a new instance; every dependency is resolved
 * at that call, in constructor order.
 */
public final class ProfileViewModelFactory implements Provider<ProfileViewModel> {
    public final javax.inject.Provider<? extends RequestClient> requestClientProvider;
    public final javax.inject.Provider<? extends BillingService> billingServiceProvider;
    public final javax.inject.Provider<? extends AppConfiguration> appConfigurationProvider;
    public final javax.inject.Provider<? extends InAppPurchaseSender> inAppPurchaseSenderProvider;
    public final javax.inject.Provider<? extends StringResolver> stringResolverProvider;
    public final javax.inject.Provider<? extends AnalyticsTracker> analyticsTrackerProvider;
    public final javax.inject.Provider<? extends ServiceManager> serviceManagerProvider;
    public final javax.inject.Provider<? extends CatalogProvider> catalogProviderProvider;
    public final OptionsViewModelFactory premiumDependenciesProvider;

    public ProfileViewModelFactory(javax.inject.Provider<? extends RequestClient> requestClientProvider,
                                   javax.inject.Provider<? extends BillingService> billingServiceProvider,
                                   javax.inject.Provider<? extends AppConfiguration> appConfigurationProvider,
                                   javax.inject.Provider<? extends InAppPurchaseSender> inAppPurchaseSenderProvider,
                                   javax.inject.Provider<? extends StringResolver> stringResolverProvider,
                                   javax.inject.Provider<? extends AnalyticsTracker> analyticsTrackerProvider,
                                   javax.inject.Provider<? extends ServiceManager> serviceManagerProvider,
                                   javax.inject.Provider<? extends CatalogProvider> catalogProviderProvider,
                                   OptionsViewModelFactory premiumDependenciesProvider) {
        this.requestClientProvider = requestClientProvider;
        this.billingServiceProvider = billingServiceProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.inAppPurchaseSenderProvider = inAppPurchaseSenderProvider;
        this.stringResolverProvider = stringResolverProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.catalogProviderProvider = catalogProviderProvider;
        this.premiumDependenciesProvider = premiumDependenciesProvider;
    }

    @Override
    public ProfileViewModel get() {
        return new ProfileViewModel(requestClientProvider.get(), billingServiceProvider.get(),
                appConfigurationProvider.get(), inAppPurchaseSenderProvider.get(),
                stringResolverProvider.get(), analyticsTrackerProvider.get(),
                serviceManagerProvider.get(), catalogProviderProvider.get(),
                (PremiumDependencies) premiumDependenciesProvider.get());
    }
}
