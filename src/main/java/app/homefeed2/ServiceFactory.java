/*
 * Each get() builds a new TrialEligibilityRepository from the current BillingService and
 * CatalogLoader, taken from the two wrapped providers in that order.
 */
package app.homefeed2;

import app.billing.BillingService;
import app.catalog.loaders.CatalogLoader;
import javax.inject.Provider;

public final class ServiceFactory implements ct.d_2 {

    public final Provider<BillingService> settingsProvider;
    public final Provider<CatalogLoader> serviceProvider;

    public ServiceFactory(ct.d_2 settingsProvider, ct.d_2 serviceProvider) {
        this.settingsProvider = settingsProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public final Object get() {
        return new TrialEligibilityRepository(settingsProvider.get(), serviceProvider.get());
    }
}
