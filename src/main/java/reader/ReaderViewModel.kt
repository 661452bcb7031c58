package reader

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.catalog2.ServiceStateTracker
import app.core.ServiceReachabilityMonitor
import app.startup.UserSettings
import com.evsanor.pressreader.android.core.ServiceManager

/** The reader screen's view model: the services and settings the reader works with. */
class ReaderViewModel(
    val accountItems: Any?,
    val userSettings: UserSettings,
    val serviceManager: ServiceManager,
    val serviceStateTracker: ServiceStateTracker,
    val reachability: ServiceReachabilityMonitor,
    val analytics: AnalyticsTracker
) : ViewModel()
