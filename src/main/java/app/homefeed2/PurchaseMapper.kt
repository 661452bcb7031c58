/*
 * Turns a ProductCatalog into the single that loads SKU details through the repository's billing
 * facade; listOfNotNull wraps catalog.skus in a one-item list, or an empty one when it is null.
 */
package app.homefeed2

import app.core.ProductCatalog

class PurchaseMapper(val owner: TrialEligibilityRepository) : Function1<Any?, io.reactivex.SingleSource<*>> {
    override fun invoke(obj: Any?): io.reactivex.SingleSource<*> {
        val catalog = obj as ProductCatalog
        return owner.billingServiceFacade.loadSkuDetails(listOfNotNull(catalog.skus))
    }
}
