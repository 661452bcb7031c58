package app.homefeed2;

import app.billing.BillingService;
import app.catalog.loaders.CatalogLoader;

/**
 * Every get() builds a new TrialEligibilityRepository from the billing and catalog providers, in
 * that order.
 */
public final class ServiceFactory implements ct.d_2 {

    public final iu.a_2<BillingService> settingsProvider;
    public final iu.a_2<CatalogLoader> serviceProvider;

    public ServiceFactory(ct.d_2 settingsProvider, ct.d_2 serviceProvider) {
        this.settingsProvider = settingsProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        return new TrialEligibilityRepository(settingsProvider.get(), serviceProvider.get());
    }
}
