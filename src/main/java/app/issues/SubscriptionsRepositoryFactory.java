/*
 * Provider that builds a new SubscriptionsRepository on every get from five injected providers,
 * held in the order the constructor receives them.
 */
package app.issues;

import app.factories.PurchaseRequestHolder;
import app.catalog.loaders.CatalogLoader;
import app.startup.AppConfiguration;
import selnevia.SubscriptionsMapper;
import app.cache.SubscriptionRequests;
import inject.Provider;


public final class SubscriptionsRepositoryFactory implements Provider {
    public final javax.inject.Provider<PurchaseRequestHolder> purchaseRequestHolderProvider;
    /**
     * Typed as SubscriptionRequests despite its name; it fills the second repository argument.
     */
    public final javax.inject.Provider<SubscriptionRequests> issueStoreProvider;
    public final javax.inject.Provider<CatalogLoader> catalogLoaderProvider;
    public final javax.inject.Provider<SubscriptionsMapper> catalogParserProvider;
    public final javax.inject.Provider<AppConfiguration> appConfigurationProvider;

    public SubscriptionsRepositoryFactory(Provider provider, Provider provider1, Provider provider2, Provider provider3, Provider provider4) {
        this.purchaseRequestHolderProvider = provider;
        this.issueStoreProvider = provider1;
        this.catalogLoaderProvider = provider2;
        this.catalogParserProvider = provider3;
        this.appConfigurationProvider = provider4;
    }

    @Override // inject.Provider
    public final Object get() {
        javax.inject.Provider<PurchaseRequestHolder> provider = this.purchaseRequestHolderProvider;
        // Providers are called left to right in field order, each call makes a fresh repository,
        // and a failing provider stops the ones after it.
        return new SubscriptionsRepository(provider.get(), this.issueStoreProvider.get(), this.catalogLoaderProvider.get(), this.catalogParserProvider.get(), this.appConfigurationProvider.get());
    }
}
