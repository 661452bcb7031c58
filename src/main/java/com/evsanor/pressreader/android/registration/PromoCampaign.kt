package com.evsanor.pressreader.android.registration

/** A promotion on a subscription plan: its length in days, its store product and its price. */
class PromoCampaign {
    var duration: Int = 0
    var productId: String? = null
    var price: String? = null
}
