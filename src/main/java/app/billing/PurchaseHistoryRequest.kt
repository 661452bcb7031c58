package app.billing

import billing.HistoryQueryParams
import com.android.billingclient.api.BillingResult
import singles.CreateResult

/**
 * Asks the store for the purchases of the product type in [queryParams] and hands them, followed
 * by [inAppList], to the subscriber through [PurchaseHistoryListener].
 */
class PurchaseHistoryRequest(
    val owner: BillingService,
    val queryParams: HistoryQueryParams,
    val inAppList: List<IapData>
) : CreateResult.Source<Any?> {

    override fun subscribe(emitter: CreateResult.Emitter) {
        val listener = PurchaseHistoryListener(owner, emitter, inAppList)
        owner.billingClient.queryPurchases(queryParams.productType) { result, purchases ->
            listener.onPurchaseResponse(BillingResult(result.a, result.b), purchases)
        }
    }
}
