/*
 * Supplies a new NetworkMonitor on each get(), after first calling get() on the reachability
 * provider it holds.
 */
package app.catalog.loaders

import app.core.ServiceReachabilityMonitor
import com.evsanor.pressreader.android.core.net.NetworkMonitor
import javax.inject.Provider

class ReachabilityBackedProvider(reachabilityProvider: ct.d_2<ServiceReachabilityMonitor>) : ct.d_2<NetworkMonitor> {
    private val reachabilityProvider: Provider<ServiceReachabilityMonitor> = reachabilityProvider

    override fun get(): NetworkMonitor {
        reachabilityProvider.get()
        return NetworkMonitor()
    }
}
