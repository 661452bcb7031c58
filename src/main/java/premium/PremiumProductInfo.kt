package premium

/**
 * What the user holds of the premium offer: the store product id already bought (null when none)
 * and whether a free trial is still open to the user.
 */
class PremiumProductInfo(
    val productId: String?,
    val isTrialEligible: Boolean
)
