/*
 * Holds one billing object used in two roles: as a two-argument function whose output is cast to
 * Result, or as a BillingService whose purchases are queried after an accepted billing result.
 */
package app.bundles.sync

import app.billing.BillingService
import app.core.Result

class BillingCallback(val billing: Any) : mt.c_2<Any, Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun c(p0: Any, p1: Any): Result<*> {
        val cb = billing as (Any?, Any?) -> Any?
        return cb.invoke(p0, p1) as Result<*>
    }

    fun onBillingResult(billingResult: com.android.billingclient.api.c_2) {
        val billing = billing as BillingService
        val responseCode = billingResult.a
        // Only response codes 0 and 7 start the purchase query; any other code does nothing.
        if (responseCode == 0 || responseCode == 7) {
            // The publisher runs ProductDetailsEmitter's purchase queries, and its output is
            // consumed by PurchasesHandler through an IndexedFunctionConsumer.
            val publisher: jt.m_2<Any?> = vt.c_2(ProductDetailsEmitter(billing))
            publisher
                .o(fu.a_2.c)
                .l(IndexedFunctionConsumer(1, BillingService.PurchasesHandler(billing)))
        }
    }
}
