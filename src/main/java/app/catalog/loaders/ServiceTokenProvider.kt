/*
 * Yields the online auth token of the current service, recomputed on each read, or an empty string
 * when there is no current service or it is not reachable.
 */
package app.catalog.loaders

import app.core.ServiceReachabilityMonitor
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.net.AuthService

class ServiceTokenProvider(private val serviceManager: ServiceManager, private val serviceReachability: ServiceReachabilityMonitor) {
    val onlineToken: String
        get() {
            val service = serviceManager.getCurrentService()
            return if (service != null && serviceReachability.isReachable(service)) AuthService.getOnlineToken(service) else ""
        }
}
