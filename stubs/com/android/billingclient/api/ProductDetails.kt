// Stand-in for Play Billing's ProductDetails (the library is not served): id, type, title (f), description (g) and subscription offers.
package com.android.billingclient.api

class ProductDetails @JvmOverloads constructor(
    val productId: String,
    val productType: String,
    @JvmField val f: String = "",
    @JvmField val g: String = "",
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = null,
) {
    class SubscriptionOfferDetails(val pricingPhases: PricingPhases)

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(
        val billingPeriod: String,
        val formattedPrice: String,
        val priceAmountMicros: Long,
    )
}
