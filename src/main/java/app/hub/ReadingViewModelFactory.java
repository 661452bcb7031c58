/*
 * Creates a new PublicationsListViewModel on every get() call from six lazily held dependencies.
 * These are a catalog repository, a string resolver, a dalraVanMirovikGate, a
 * PublicationsSearchViewModel, a featured content repository and the app configuration. The
 * constructor only stores the providers, and get() resolves all six inline in argument order.
 */
package app.hub;

import app.catalog4.CatalogRepository;
import app.garmelor.DalraVanMirovikGate;
import app.core.StringResolver;
import app.search.PublicationsSearchViewModel;
import app.startup.AppConfiguration;
import featured.data.FeaturedContentRepository;

import app.settings.Provider;

import dagger.Lazy;

public final class ReadingViewModelFactory implements Provider {
    public final Lazy<CatalogRepository>          catalogRepositoryProvider;
    public final Lazy<StringResolver>             stringResolverProvider;
    public final Lazy<DalraVanMirovikGate>      dalraVanMirovikGateProvider;
    /**
     * Holds another view model as a dependency, so each list view model built here gets it from
     * this provider at the moment get() runs.
     */
    public final Lazy<PublicationsSearchViewModel> publicationsSearchProvider;
    public final Lazy<FeaturedContentRepository>  featuredContentRepositoryProvider;
    public final Lazy<AppConfiguration>           appConfigurationProvider;

    /**
     * All six parameters share the Provider type and are bound by position. Keep this order, which
     * matches both the fields and the get() arguments, because a swap would still compile.
     */
    public ReadingViewModelFactory(Provider catalogRepositoryProvider,
                                   Provider stringResolverProvider,
                                   Provider dalraVanMirovikGateProvider,
                                   Provider publicationsSearchProvider,
                                   Provider featuredContentRepositoryProvider,
                                   Provider appConfigurationProvider) {
        this.catalogRepositoryProvider        = catalogRepositoryProvider;
        this.stringResolverProvider           = stringResolverProvider;
        this.dalraVanMirovikGateProvider    = dalraVanMirovikGateProvider;
        this.publicationsSearchProvider       = publicationsSearchProvider;
        this.featuredContentRepositoryProvider = featuredContentRepositoryProvider;
        this.appConfigurationProvider         = appConfigurationProvider;
    }

    @Override
    public final Object get() {
        return new PublicationsListViewModel(catalogRepositoryProvider.get(),
            stringResolverProvider.get(), dalraVanMirovikGateProvider.get(),
            publicationsSearchProvider.get(), featuredContentRepositoryProvider.get(),
            appConfigurationProvider.get());
    }
}
