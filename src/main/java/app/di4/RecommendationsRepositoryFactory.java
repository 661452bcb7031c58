package app.di4;

import app.inject.Provider;
import app.mirovik.HotspotManager;
import app.recommendations.RecommendationsRepository;
import app.recommendsource.RecommendationsSourceFactory;
import app.startup.UserSettings;

/** Builds the recommendations repository from a new source, the user settings and the hotspot manager. */
public final class RecommendationsRepositoryFactory implements Provider<RecommendationsRepository> {
    public final BrazeModule module;
    public final RecommendationsSourceFactory sourceFactory;
    public final javax.inject.Provider<?> userSettingsProvider;
    public final javax.inject.Provider<?> hotspotManagerProvider;

    public RecommendationsRepositoryFactory(BrazeModule module, RecommendationsSourceFactory sourceFactory,
                                            javax.inject.Provider<?> userSettingsProvider,
                                            javax.inject.Provider<?> hotspotManagerProvider) {
        this.module = module;
        this.sourceFactory = sourceFactory;
        this.userSettingsProvider = userSettingsProvider;
        this.hotspotManagerProvider = hotspotManagerProvider;
    }

    @Override
    public RecommendationsRepository get() {
        return new RecommendationsRepository(sourceFactory.get(), (UserSettings) userSettingsProvider.get(),
                (HotspotManager) hotspotManagerProvider.get());
    }
}
