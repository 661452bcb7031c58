package app.catalog.loaders;

import app.core.ServiceReachabilityMonitor;
import com.evsanor.pressreader.android.core.ServiceManager;

/**
 * Each get() builds a new ServiceTokenProvider from the current ServiceManager and
 * ServiceReachabilityMonitor.
 */
public final class DeviceProvider implements ct.d_2 {
    public final iu.a_2<ServiceManager> account;
    public final iu.a_2<ServiceReachabilityMonitor> cache;

    public DeviceProvider(ct.d_2 account, ct.d_2 cache) {
        this.account = account;
        this.cache = cache;
    }

    @Override
    public final Object get() {
        return new ServiceTokenProvider(this.account.get(), this.cache.get());
    }
}
