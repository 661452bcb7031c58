package app.ads;

import app.bundles.sync.CatalogBundlesManager;
import app.inject.Provider;
import app.startup.Cache;
import app.startup.UserSettings;

/** Builds the ads setup on each get(). */
public final class AdsFactory implements Provider<AdsSetup> {
    public final javax.inject.Provider<?> cacheProvider;
    public final javax.inject.Provider<?> bundlesManagerProvider;
    public final javax.inject.Provider<?> userSettingsProvider;

    public AdsFactory(javax.inject.Provider<?> cacheProvider, javax.inject.Provider<?> bundlesManagerProvider,
                      javax.inject.Provider<?> userSettingsProvider) {
        this.cacheProvider = cacheProvider;
        this.bundlesManagerProvider = bundlesManagerProvider;
        this.userSettingsProvider = userSettingsProvider;
    }

    @Override
    public AdsSetup get() {
        return new AdsSetup((Cache) cacheProvider.get(), (CatalogBundlesManager) bundlesManagerProvider.get(),
                (UserSettings) userSettingsProvider.get());
    }
}
