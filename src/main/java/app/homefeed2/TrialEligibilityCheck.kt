/*
 * Decides from the loaded product details whether a free trial is offered, looking only at the
 * first product's first subscription offer.
 */
package app.homefeed2

import com.android.billingclient.api.ProductDetails

class TrialEligibilityCheck(val owner: TrialEligibilityRepository) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any {
        val purchases = obj as Map<String, ProductDetails>
        var res = false
        // An empty map, missing offer details, or no pricing phases all give false; a first phase
        // of 0 micros gives true, and 9990000 micros gives false.
        if (!purchases.values.isEmpty()) {
            // The product chosen as first depends on the map's iteration order.
            val p = purchases.values.first()
            val billingPhases = p.subscriptionOfferDetails
            val billingCycles = billingPhases?.get(0)?.pricingPhases
            val phases =
                    billingCycles?.pricingPhaseList
                    ?: emptyList<ProductDetails.PricingPhase>()
            // Eligible only when the first pricing phase of the first offer is free
            res = !(phases.isEmpty() || phases[0].priceAmountMicros > 0L)
        }
        return res
    }
}
