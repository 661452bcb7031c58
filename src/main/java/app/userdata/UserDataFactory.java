package app.userdata;

import app.di4.BrazeModule;
import app.inject.Provider;
import app.mirovik.HotspotManager;
import app.reader.ReaderSettings;
import app.user.UserRepository;

/**
 * Builds on each get(): made with the user repository, the user's {@link UserData}; made with the
 * Braze module, the {@link ReaderSettings}. Both read the hotspot manager.
 */
public final class UserDataFactory implements Provider<Object> {
    public final javax.inject.Provider<UserRepository> userRepositoryProvider;
    public final BrazeModule module;
    public final javax.inject.Provider<?> hotspotManagerProvider;

    public UserDataFactory(javax.inject.Provider<UserRepository> userRepositoryProvider,
                           javax.inject.Provider<?> hotspotManagerProvider) {
        this.userRepositoryProvider = userRepositoryProvider;
        this.module = null;
        this.hotspotManagerProvider = hotspotManagerProvider;
    }

    public UserDataFactory(BrazeModule module, javax.inject.Provider<?> hotspotManagerProvider) {
        this.userRepositoryProvider = null;
        this.module = module;
        this.hotspotManagerProvider = hotspotManagerProvider;
    }

    @Override
    public Object get() {
        HotspotManager hotspotManager = (HotspotManager) hotspotManagerProvider.get();
        if (userRepositoryProvider == null) {
            return new ReaderSettings(hotspotManager);
        }
        return new UserData(userRepositoryProvider.get(), hotspotManager);
    }
}
