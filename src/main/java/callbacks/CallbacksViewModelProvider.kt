package callbacks

import android.content.Context
import app.analytics.AnalyticsTracker
import app.auth.AuthorizationManager
import app.catalog2.AccountProviderManager
import app.core.ServiceReachabilityMonitor

/** Builds a fresh [CallbacksViewModel] on every get() from the current values of its providers. */
class CallbacksViewModelProvider(
    private val reachability: ct.d_2<ServiceReachabilityMonitor>,
    private val context: ct.d_2<Context>,
    private val analyticsTracker: ct.d_2<AnalyticsTracker>,
    private val authorizationManager: ct.d_2<AuthorizationManager>,
    private val accountProviderManager: ct.d_2<AccountProviderManager>
) : ct.d_2<CallbacksViewModel> {

    override fun get(): CallbacksViewModel = CallbacksViewModel(
        reachability.get(),
        context.get(),
        analyticsTracker.get(),
        authorizationManager.get(),
        accountProviderManager.get()
    )
}
