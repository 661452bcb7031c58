package authorization

import app.analytics.AnalyticsTracker
import app.auth.AuthorizationManager
import app.authorization.SignInViewModel
import app.catalog2.AccountProviderManager
import app.startup.AppConfiguration
import app.startup.Cache
import com.evsanor.pressreader.android.core.ServiceManager

/**
 * Builds a fresh SignInViewModel on every get() from the current values of its providers.
 */
class SignInViewModelProvider(
    private val analyticsTracker: ct.d_2<AnalyticsTracker>,
    private val appConfiguration: ct.d_2<AppConfiguration>,
    private val generalInfo: ct.d_2<Cache>,
    private val serviceManager: ct.d_2<ServiceManager>,
    private val authorizationManager: ct.d_2<AuthorizationManager>,
    private val accountProviderManager: ct.d_2<AccountProviderManager>
) : ct.d_2<SignInViewModel> {

    override fun get(): SignInViewModel = SignInViewModel(
        analyticsTracker.get(),
        appConfiguration.get(),
        generalInfo.get(),
        serviceManager.get(),
        authorizationManager.get(),
        accountProviderManager.get()
    )
}
