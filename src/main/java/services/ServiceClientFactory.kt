package services

import app.core.ServiceReachabilityMonitor
import ct.d_2

/** Hands on the service client that article loading goes through: the service reachability monitor. */
class ServiceClientFactory(private val serviceRepositoryProvider: d_2<ServiceReachabilityMonitor>) : d_2<ServiceReachabilityMonitor> {
    override fun get(): ServiceReachabilityMonitor = serviceRepositoryProvider.get()
}
