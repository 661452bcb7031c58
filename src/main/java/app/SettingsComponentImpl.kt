package app

import app.component.CoreComponentImpl
import onboarding.OnboardingStepsModule
import onboarding.OnboardingTrackingModule

/**
 * Settings component built over the shared core component; it shares the onboarding steps and
 * tracking modules' bindings with the onboarding screens.
 */
class SettingsComponentImpl(
    val onboardingStepsModule: OnboardingStepsModule,
    val onboardingTrackingModule: OnboardingTrackingModule,
    val coreComponent: CoreComponentImpl,
) : SettingsComponent
