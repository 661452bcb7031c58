/*
 * Builds a new ServiceTokenProvider on every get() call. It uses the ServiceManager and
 * ServiceReachabilityMonitor that the two injected providers return at that moment.
 */
package app.catalog.loaders;

import app.core.ServiceReachabilityMonitor;
import com.evsanor.pressreader.android.core.ServiceManager;
import javax.inject.Provider;

public final class DeviceProvider implements ct.d_2 {
    public final Provider<ServiceManager> account;
    public final Provider<ServiceReachabilityMonitor> cache;

    public DeviceProvider(ct.d_2 account, ct.d_2 cache) {
        this.account = account;
        this.cache = cache;
    }

    @Override
    public final Object get() {
        return new ServiceTokenProvider(this.account.get(), this.cache.get());
    }
}
