package app.core;

import app.catalog.loaders.ConnectivityChecker;
import com.evsanor.pressreader.android.core.ServiceManager;

/**
 * Makes the service reachability monitor from the connectivity checker and the service manager.
 */
public final class ServiceReachabilityFactory implements ct.d_2<ServiceReachabilityMonitor> {
    public final iu.a_2<ConnectivityChecker> checkerProvider;
    public final iu.a_2<?> serviceManagerProvider;

    public ServiceReachabilityFactory(iu.a_2<ConnectivityChecker> checkerProvider, iu.a_2<?> serviceManagerProvider) {
        this.checkerProvider = checkerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public ServiceReachabilityMonitor get() {
        return new ServiceReachabilityMonitor(checkerProvider.get(), (ServiceManager) serviceManagerProvider.get());
    }
}
