package callbacks

import android.content.Context
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.auth.AuthorizationManager
import app.catalog2.AccountProviderManager
import app.core.ServiceReachabilityMonitor

/**
 * View model of the sign-in callback screens: it holds what they work with, the reachable
 * services, the app context, analytics, the authorization manager and the account providers.
 */
class CallbacksViewModel(
    val reachability: ServiceReachabilityMonitor,
    val context: Context,
    val analyticsTracker: AnalyticsTracker,
    val authorizationManager: AuthorizationManager,
    val accountProviderManager: AccountProviderManager
) : ViewModel()
