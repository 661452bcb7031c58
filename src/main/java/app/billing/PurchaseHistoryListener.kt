package app.billing

import billing.PurchaseResponseListener
import com.android.billingclient.api.BillingResult
import singles.CreateResult

/**
 * Emits the returned history records followed by [inAppList], or only [inAppList]
 * when no history list was returned.
 */
class PurchaseHistoryListener(
    val presenter: BillingService,
    val callback: CreateResult.Emitter,
    val inAppList: List<IapData>
) : PurchaseResponseListener {

    /**
     * billingResult is not inspected; only whether list is null decides what gets emitted.
     */
    override fun onPurchaseResponse(billingResult: BillingResult, list: List<*>?) {
        // A non-null list, even an empty one, emits its records before inAppList; the return keeps
        // onSuccess to one call.
        list?.let { purchaseHistoryRecordList ->
            callback.onSuccess(
                purchaseHistoryRecordList + inAppList
            )
            return
        }
        callback.onSuccess(inAppList)
    }

}
