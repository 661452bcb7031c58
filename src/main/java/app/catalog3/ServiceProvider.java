/*
 * Provider that creates a NightEditionManager on each get() call, passing it the FlowType obtained
 * from the wrapped CacheModuleProvider cast to Lazy.
 */
package app.catalog3;

import app.settings.Provider;
import dagger.Lazy;

public final class ServiceProvider implements Provider {
    public final Lazy<FlowType> manager;

    public ServiceProvider(CacheModuleProvider cacheModuleProvider) {
        this.manager = (Lazy<FlowType>) (Lazy) cacheModuleProvider;
    }

    @Override
    public final Object get() {
        return new NightEditionManager(this.manager.get());
    }
}
