package app.di5

import app.account.AccountService
import app.network.ApiClient

/**
 * Builds the account service through the shared API client.
 */
class ProvidedAccountServiceFactory(
    private val module: ProvidersModule,
    private val apiClientProvider: javax.inject.Provider<ApiClient>,
) : ct.d_2<AccountService> {
    override fun get(): AccountService = apiClientProvider.get().create(AccountService::class.java)
}
