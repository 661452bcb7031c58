package app.di4;

import app.bridge.AccountAdapter;
import app.bridge.ServiceAdapterFactory;
import app.inject.Provider;
import app.mirovik.HotspotManager;
import app.user.UserRepository;

/** Builds the user repository over a new account adapter and the hotspot manager. */
public final class UserRepositoryFactory implements Provider<UserRepository> {
    public final BrazeModule module;
    public final ServiceAdapterFactory accountAdapterFactory;
    public final javax.inject.Provider<?> hotspotManagerProvider;

    public UserRepositoryFactory(BrazeModule module, ServiceAdapterFactory accountAdapterFactory,
                                 javax.inject.Provider<?> hotspotManagerProvider) {
        this.module = module;
        this.accountAdapterFactory = accountAdapterFactory;
        this.hotspotManagerProvider = hotspotManagerProvider;
    }

    @Override
    public UserRepository get() {
        return new UserRepository((AccountAdapter) accountAdapterFactory.get(), (HotspotManager) hotspotManagerProvider.get());
    }
}
