package data

import app.catalog.loaders.ConnectivityChecker
import app.core.ServiceReachabilityMonitor
import com.evsanor.pressreader.android.core.ServiceManager
import ct.d_2

/** Builds the [ServiceReachabilityMonitor] from the connectivity checker and the service manager. */
class ServiceRepositoryFactory(
    private val checkerProvider: d_2<ConnectivityChecker>,
    private val serviceManagerProvider: d_2<ServiceManager>
) : d_2<ServiceReachabilityMonitor> {
    override fun get(): ServiceReachabilityMonitor =
        ServiceReachabilityMonitor(checkerProvider.get(), serviceManagerProvider.get())
}
