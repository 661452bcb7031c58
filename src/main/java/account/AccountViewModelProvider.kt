package account

import app.account2.AccountPresenter
import clientconfig.AccountProviderRepository
import authurl.GetAuthUrlUseCase
import app.analytics.AnalyticsTracker
import app.auth.AuthorizationManager
import app.catalog2.AccountProviderManager
import app.startup.AppConfiguration

/**
 * Builds a fresh AccountPresenter on every get() from the current values of its providers.
 */
class AccountViewModelProvider(
    private val authorizationManager: ct.d_2<AuthorizationManager>,
    private val appConfiguration: ct.d_2<AppConfiguration>,
    private val analyticsTracker: ct.d_2<AnalyticsTracker>,
    private val accountProviderManager: ct.d_2<AccountProviderManager>
) : ct.d_2<AccountPresenter> {

    override fun get(): AccountPresenter {
        val authorization = authorizationManager.get()
        return AccountPresenter(
            authorization,
            appConfiguration.get(),
            analyticsTracker.get(),
            GetAuthUrlUseCase(authorization),
            AccountProviderRepository(accountProviderManager.get())
        )
    }
}
