package app.core;

import app.catalog.loaders.ConnectivityChecker;
import com.evsanor.pressreader.android.core.ServiceManager;
import javax.inject.Provider;

/**
 * Makes the service reachability monitor from the connectivity checker and the service manager.
 */
public final class ServiceReachabilityFactory implements ct.d_2<ServiceReachabilityMonitor> {
    public final Provider<ConnectivityChecker> checkerProvider;
    public final Provider<?> serviceManagerProvider;

    public ServiceReachabilityFactory(Provider<ConnectivityChecker> checkerProvider, Provider<?> serviceManagerProvider) {
        this.checkerProvider = checkerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public ServiceReachabilityMonitor get() {
        return new ServiceReachabilityMonitor(checkerProvider.get(), (ServiceManager) serviceManagerProvider.get());
    }
}
