package reader

import app.analytics.AnalyticsTracker
import app.catalog2.ServiceStateTracker
import app.core.ServiceReachabilityMonitor
import app.startup.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager

/** Builds a fresh ReaderViewModel on every get() from the current values of its providers. */
class ReaderViewModelProvider(
    private val accountItems: ct.d_2<*>,
    private val userSettings: ct.d_2<UserSettings>,
    private val serviceManager: ct.d_2<ServiceManager>,
    private val serviceStateTracker: ct.d_2<ServiceStateTracker>,
    private val reachability: ct.d_2<ServiceReachabilityMonitor>,
    private val analytics: ct.d_2<AnalyticsTracker>
) : ct.d_2<ReaderViewModel> {

    override fun get(): ReaderViewModel = ReaderViewModel(
        accountItems.get(),
        userSettings.get(),
        serviceManager.get(),
        serviceStateTracker.get(),
        reachability.get(),
        analytics.get()
    )
}
