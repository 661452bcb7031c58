/*
 * Writes is_trial_available as false when the premium info says the user is not trial-eligible; an
 * eligible result writes nothing, so this code never resets false back to true.
 */
package app.checkout

import preferences.putBoolean

class TrialAvailabilityUpdater(private val dependencies: PremiumDependencies) : Function1<IssueData, Unit> {
    override fun invoke(data: IssueData) {
      data.premiumInfo.let { trialEligibilityResponse ->
                if (!trialEligibilityResponse.isTrialEligible) {
                    dependencies.userSettings.preferences.putBoolean("is_trial_available", trialEligibilityResponse.isTrialEligible)
                }
            }
    }
}
