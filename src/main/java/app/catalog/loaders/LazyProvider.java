package app.catalog.loaders;

import app.startup.AppConfiguration;
import javax.inject.Provider;

/**
 * Creates a new ConnectivityChecker on every get() call, passing the AppConfiguration the injected
 * provider returns at that moment.
 */
public final class LazyProvider implements ct.d_2 {
    public final Provider<AppConfiguration> provider;

    public LazyProvider(ct.d_2 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new ConnectivityChecker(this.provider.get());
    }
}
