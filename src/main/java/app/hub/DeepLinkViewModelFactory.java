/*
 * Assembles a new PublicationsHubViewModel2 on every get() call from eleven lazily held
 * dependencies. These include the app configuration, a catalog repository, a deep-link repository
 * and handler, a trial eligibility repository, a session manager and a featured content
 * repository. The constructor only stores the providers. get() resolves them one by one into
 * locals, then passes them in that same order to the view model constructor.
 */
package app.hub;

import app.catalog4.CatalogRepository;
import app.garmelor.DalraVanMirovikGate;
import app.core.StringResolver;
import app.homefeed2.TrialEligibilityRepository;
import app.search.BrazeContentCardsRepository;
import app.startup.AppConfiguration;

import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler;

import app.settings.Provider;

import featured.data.FeaturedContentRepository;

import dagger.Lazy;

import deeplinks.DeepLinkRepository;

import session.SessionManager;

public final class DeepLinkViewModelFactory implements Provider {
    public final Lazy<AppConfiguration>      appConfigurationProvider;
    public final Lazy<CatalogRepository>     catalogRepositoryProvider;
    public final Lazy<StringResolver>        stringResolverProvider;
    public final Lazy<DeepLinkRepository>    deepLinkRepositoryProvider;
    public final Lazy<BrazeContentCardsRepository> brazeContentCardsRepositoryProvider;
    public final Lazy<DeepLinkHandler>       deepLinkHandlerProvider;
    /**
     * Typed as Object, so nothing checks the component's type here; whatever this provider yields
     * is passed to the view model unchanged.
     */
    public final Lazy<Object>                appComponentProvider;
    public final Lazy<TrialEligibilityRepository>  trialEligibilityRepositoryProvider;
    public final Lazy<SessionManager>        sessionManagerProvider;
    public final Lazy<DalraVanMirovikGate> dalraVanMirovikGateProvider;
    public final Lazy<FeaturedContentRepository> featuredContentRepositoryProvider;

    /**
     * All eleven parameters share the Provider type and are assigned by position, so callers must
     * keep this exact order. A swapped pair would still compile and would hand the wrong
     * dependency to a field.
     */
    public DeepLinkViewModelFactory(Provider appConfigurationProvider,
                                    Provider catalogRepositoryProvider,
                                    Provider stringResolverProvider,
                                    Provider deepLinkRepositoryProvider,
                                    Provider brazeContentCardsRepositoryProvider,
                                    Provider deepLinkHandlerProvider,
                                    Provider appComponentProvider,
                                    Provider trialEligibilityRepositoryProvider,
                                    Provider sessionManagerProvider,
                                    Provider dalraVanMirovikGateProvider,
                                    Provider featuredContentRepositoryProvider) {
        this.appConfigurationProvider            = appConfigurationProvider;
        this.catalogRepositoryProvider           = catalogRepositoryProvider;
        this.stringResolverProvider              = stringResolverProvider;
        this.deepLinkRepositoryProvider          = deepLinkRepositoryProvider;
        this.brazeContentCardsRepositoryProvider = brazeContentCardsRepositoryProvider;
        this.deepLinkHandlerProvider             = deepLinkHandlerProvider;
        this.appComponentProvider                = appComponentProvider;
        this.trialEligibilityRepositoryProvider  = trialEligibilityRepositoryProvider;
        this.sessionManagerProvider              = sessionManagerProvider;
        this.dalraVanMirovikGateProvider       = dalraVanMirovikGateProvider;
        this.featuredContentRepositoryProvider   = featuredContentRepositoryProvider;
    }

    @Override
    public final Object get() {
        // Resolving every dependency into a local first fixes the order in which the Lazy
        // instances are initialised, from top to bottom. If any resolution throws, creation stops
        // before the view model constructor runs.
        AppConfiguration      configuration   = appConfigurationProvider.get();
        CatalogRepository     catalogRepository = catalogRepositoryProvider.get();
        StringResolver        stringResolver  = stringResolverProvider.get();
        DeepLinkRepository    deepLinkRepository = deepLinkRepositoryProvider.get();
        BrazeContentCardsRepository braze     = brazeContentCardsRepositoryProvider.get();
        DeepLinkHandler       deepLinkHandler = deepLinkHandlerProvider.get();
        Object                appComponent    = appComponentProvider.get();
        TrialEligibilityRepository trial      = trialEligibilityRepositoryProvider.get();
        SessionManager        sessionManager  = sessionManagerProvider.get();
        DalraVanMirovikGate dalraVanGate  = dalraVanMirovikGateProvider.get();
        FeaturedContentRepository featured    = featuredContentRepositoryProvider.get();
        // The arguments follow the same order as the locals above, which is the positional order
        // the PublicationsHubViewModel2 constructor receives.
        return new PublicationsHubViewModel2(configuration, catalogRepository, stringResolver,
            deepLinkRepository, braze, deepLinkHandler, appComponent, trial, sessionManager,
            dalraVanGate, featured);
    }
}
