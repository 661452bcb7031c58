package app.di4;

import app.inject.Provider;
import app.recommendations.RecommendationsRepository;

import com.evsanor.pressreader.android.deeplinking.DeepLinkHandler;

/**
 * Hands out a new deep-link handler from the navigation module on each get(). The graph also hands
 * it the recommendations repository, which the handler itself does not take.
 */
public final class DeepLinkHandlerFactory implements Provider<DeepLinkHandler> {
    public final NavigationModule module;
    public final javax.inject.Provider<RecommendationsRepository> recommendationsRepositoryProvider;

    public DeepLinkHandlerFactory(NavigationModule module,
                                  javax.inject.Provider<RecommendationsRepository> recommendationsRepositoryProvider) {
        this.module = module;
        this.recommendationsRepositoryProvider = recommendationsRepositoryProvider;
    }

    @Override
    public DeepLinkHandler get() {
        return module.deepLinkHandler();
    }
}
