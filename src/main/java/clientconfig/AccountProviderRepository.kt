package clientconfig

import app.catalog2.AccountProviderManager
import app.auth.oauth.SignInOption

/** The sign-in providers the client configuration offers for each part of the account screens. */
class AccountProviderRepository(private val manager: AccountProviderManager) {

    /** The providers offered in [section] ("signIn", "manageAccount"), by id, in configured order. */
    fun providersFor(section: String): Map<String, SignInOption> = manager.providersFor(section)
}
