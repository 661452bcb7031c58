package com.evsanor.pressreader.android.banners.model

/**
 * The server's answer on whether the user may start a trial, and the promo code that the trial
 * offers are requested with. The default instance is "not eligible".
 */
class TrialEligibilityResponse(
    @JvmField val eligible: Boolean = false,
    @JvmField val promoCode: String? = null
)
