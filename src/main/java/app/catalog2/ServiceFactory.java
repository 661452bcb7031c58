/*
 * Provider that builds a new BookApiClient on every get call from four injected sources: app
 * startup, preference store, service manager and reachability monitor.
 */
package app.catalog2;

import app.core.ServiceReachabilityMonitor;
import app.di.Lazy;
import app.di.Provider;
import app.preferences.PreferenceStore;
import app.startup.AppStartup;
import com.evsanor.pressreader.android.core.ServiceManager;

public final class ServiceFactory implements Provider {
    public final Lazy<AppStartup> appStartup;
    public final Lazy<PreferenceStore> store;
    public final Lazy<ServiceManager> serviceManager;
    public final Lazy<ServiceReachabilityMonitor> reachability;

    /**
     * The constructor only stores the sources and resolves none of them.
     */
    public ServiceFactory(Provider appStartup, Provider store, Provider serviceManager, Provider reachability) {
        this.appStartup = appStartup;
        this.store = store;
        this.serviceManager = serviceManager;
        this.reachability = reachability;
    }

    @Override
    public Object get() {
        // All four sources are resolved here, once per call, so each client gets the instances the
        // sources hand out at that moment.
        return new BookApiClient(appStartup.get(), store.get(), serviceManager.get(), reachability.get());
    }
}
