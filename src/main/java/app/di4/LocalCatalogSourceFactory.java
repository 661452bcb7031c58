package app.di4;

import app.catalogsource.LocalCatalogSource;
import app.inject.Provider;
import app.startup.Cache;
import app.startup.UserSettings;

/** Builds the on-device books catalog source from the user settings, the cache and a new library table. */
public final class LocalCatalogSourceFactory implements Provider<LocalCatalogSource> {
    public final ComponentConfig config;
    public final javax.inject.Provider<?> userSettingsProvider;
    public final javax.inject.Provider<?> cacheProvider;
    public final CatalogStorageFactory storageFactory;

    public LocalCatalogSourceFactory(ComponentConfig config, javax.inject.Provider<?> userSettingsProvider,
                                     javax.inject.Provider<?> cacheProvider, CatalogStorageFactory storageFactory) {
        this.config = config;
        this.userSettingsProvider = userSettingsProvider;
        this.cacheProvider = cacheProvider;
        this.storageFactory = storageFactory;
    }

    @Override
    public LocalCatalogSource get() {
        return new LocalCatalogSource((UserSettings) userSettingsProvider.get(), (Cache) cacheProvider.get(), storageFactory.get());
    }
}
