package app.push

import app.catalog.loaders.ExternalAuthRequest
import io.reactivex.SingleSource

/**
 * Authorizes the old token for one provider on the transfer's target service, linked to its
 * current account.
 */
class TransferTokenFunction(private val token: String, private val transfer: PushTokenTransfer) : (String) -> jt.b_2 {
    override fun invoke(provider: String): jt.b_2 {
        val request = ExternalAuthRequest.authorizeToken(transfer.to, provider, token, null, true) as SingleSource<*>
        return jt.b_2.wrapSource(io.reactivex.Completable.fromSingle(request))
    }
}
