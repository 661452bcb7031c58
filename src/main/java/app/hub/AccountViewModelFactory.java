/*
 * Creates a new PublicationViewModel on every get() call from four lazily held dependencies: a
 * catalog bundles manager, a string resolver, the app configuration and a service manager. Each of
 * them is resolved only inside get().
 */
package app.hub;

import app.bundles.sync.CatalogBundlesManager;
import app.core.StringResolver;
import app.startup.AppConfiguration;

import com.evsanor.pressreader.android.core.ServiceManager;

import app.settings.Provider;

import dagger.Lazy;

public final class AccountViewModelFactory implements Provider {
    public final Lazy<CatalogBundlesManager> catalogBundlesManagerProvider;
    public final Lazy<StringResolver> stringResolverProvider;
    public final Lazy<AppConfiguration> appConfigurationProvider;
    public final Lazy<ServiceManager> serviceManagerProvider;

    /**
     * The providers are taken by position in the same order as the fields above. They all share
     * one type, so a swapped argument would still compile.
     */
    public AccountViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.catalogBundlesManagerProvider = provider;
        this.stringResolverProvider = provider2;
        this.appConfigurationProvider = provider3;
        this.serviceManagerProvider = provider4;
    }

    @Override // app.settings.Provider
    public final Object get() {
        return new PublicationViewModel(this.catalogBundlesManagerProvider.get(), this.stringResolverProvider.get(), this.appConfigurationProvider.get(), this.serviceManagerProvider.get());
    }
}
