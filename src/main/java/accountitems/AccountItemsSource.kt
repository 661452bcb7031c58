package accountitems

import app.core.ServiceReachabilityMonitor

/**
 * Supplies a new AccountItemPmMapper bound to the current reachability monitor.
 */
class AccountItemsSource(
    private val serviceReachability: ct.d_2<ServiceReachabilityMonitor>
) : ct.d_2<AccountItemPmMapper> {

    override fun get(): AccountItemPmMapper = AccountItemPmMapper(serviceReachability.get())
}
