package services;

import app.catalog.loaders.ConnectivityChecker;
import app.core.ServiceReachabilityMonitor;
import com.evsanor.pressreader.android.core.ServiceManager;
import ct.d_2;

/**
 * Builds a ServiceReachabilityMonitor from the connectivity checker and the service manager; each
 * get() asks both providers again and builds a new monitor.
 */
public final class ReachabilityCheckFactory implements d_2 {
    public final d_2<ConnectivityChecker> checkerProvider;
    public final d_2 serviceManagerProvider;

    public ReachabilityCheckFactory(d_2<ConnectivityChecker> checkerProvider, d_2 serviceManagerProvider) {
        this.checkerProvider = checkerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
    }

    @Override
    public final Object get() {
        return new ServiceReachabilityMonitor(checkerProvider.get(), (ServiceManager) serviceManagerProvider.get());
    }
}
