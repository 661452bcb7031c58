package app.bridge

import app.account.AccountService
import app.catalog.loaders.ServiceTokenProvider

/** The account service together with the online token of the active service that its calls carry. */
class AccountAdapter(
    val accountService: AccountService,
    private val tokenProvider: ServiceTokenProvider,
) {
    /** The online services token of the active service; empty when there is none. */
    val token: String
        get() = tokenProvider.onlineToken
}
