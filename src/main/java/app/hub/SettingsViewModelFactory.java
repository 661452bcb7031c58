/*
 * Builds a new SearchViewModel on every get() call from four lazily held dependencies: a
 * PublicationsSearchViewModel2, a catalog repository, the app configuration and a string resolver.
 * Each of them is resolved only inside get().
 */
package app.hub;

import app.core.StringResolver;
import app.search.PublicationsSearchViewModel2;
import app.catalog4.CatalogRepository;
import app.startup.AppConfiguration;

import app.settings.Provider;

import dagger.Lazy;

public final class SettingsViewModelFactory implements Provider {
    public final Lazy<PublicationsSearchViewModel2> publicationsSearchProvider;
    public final Lazy<CatalogRepository> catalogRepositoryProvider;
    public final Lazy<AppConfiguration> appConfigurationProvider;
    public final Lazy<StringResolver> stringResolverProvider;

    /**
     * The positional providers map to the fields in declaration order. They all share one type, so
     * a swapped argument would still compile.
     */
    public SettingsViewModelFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.publicationsSearchProvider = provider;
        this.catalogRepositoryProvider = provider2;
        this.appConfigurationProvider = provider3;
        this.stringResolverProvider = provider4;
    }

    @Override // app.settings.Provider
    public final Object get() {
        return new SearchViewModel(this.publicationsSearchProvider.get(), this.catalogRepositoryProvider.get(), this.appConfigurationProvider.get(), this.stringResolverProvider.get());
    }
}
