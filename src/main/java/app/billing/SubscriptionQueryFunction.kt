/*
 * Turns an in-app purchase list into a CreateResult over a PurchaseHistoryRequest. That request
 * queries subscription ("subs") history and carries the in-app list along with it.
 */
package app.billing

import billing.HistoryQueryParams
import singles.CreateResult

class SubscriptionQueryFunction(val owner: BillingService) : (List<IapData>) -> CreateResult<*> {

    override fun invoke(inappData: List<IapData>): CreateResult<*> {
        val builder = HistoryQueryParams.Builder().apply {
            productType = "subs"
        }
        val queryParams = HistoryQueryParams(builder)

        return CreateResult(PurchaseHistoryRequest(
            owner,
            queryParams,
            inappData
        ))
    }

}
