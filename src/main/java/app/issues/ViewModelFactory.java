package app.issues;

import app.cache.SubscriptionRequests;
import app.catalog.loaders.TrialEligibilityService;
import app.factories.PurchaseRequestHolder;
import app.startup.AppConfiguration;
import selnevia.SubscriptionsMapper;

/**
 * Builds a new SubscriptionsRepository on every get(), from the purchase request holder, the
 * subscription request store, the trial eligibility service, the mapper and the configuration,
 * each resolved at that call.
 */
public final class ViewModelFactory implements ct.d_2<SubscriptionsRepository> {
    public final javax.inject.Provider<? extends PurchaseRequestHolder> requestHolderProvider;
    public final javax.inject.Provider<? extends SubscriptionRequests> cacheProvider;
    public final javax.inject.Provider<? extends TrialEligibilityService> trialEligibilityProvider;
    public final javax.inject.Provider<? extends SubscriptionsMapper> mapperProvider;
    public final javax.inject.Provider<? extends AppConfiguration> appConfigurationProvider;

    public ViewModelFactory(javax.inject.Provider<? extends PurchaseRequestHolder> requestHolderProvider,
                            javax.inject.Provider<? extends SubscriptionRequests> cacheProvider,
                            javax.inject.Provider<? extends TrialEligibilityService> trialEligibilityProvider,
                            javax.inject.Provider<? extends SubscriptionsMapper> mapperProvider,
                            javax.inject.Provider<? extends AppConfiguration> appConfigurationProvider) {
        this.requestHolderProvider = requestHolderProvider;
        this.cacheProvider = cacheProvider;
        this.trialEligibilityProvider = trialEligibilityProvider;
        this.mapperProvider = mapperProvider;
        this.appConfigurationProvider = appConfigurationProvider;
    }

    @Override
    public SubscriptionsRepository get() {
        return new SubscriptionsRepository(requestHolderProvider.get(), cacheProvider.get(),
                trialEligibilityProvider.get(), mapperProvider.get(), appConfigurationProvider.get());
    }
}
