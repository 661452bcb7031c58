/*
 * Packs eligibility and premium availability into a UserTrialEligibility; a null or non-Boolean
 * argument fails the cast.
 */
package app.homefeed2

object EligibilityStatePairer : Function2<Any?, Any?, Any?> {
    override fun invoke(isEligible: Any?, isPremiumAvailable: Any?): UserTrialEligibility {
        return UserTrialEligibility(
                isEligible as Boolean,
                isPremiumAvailable as Boolean)
    }
}
