package onboarding

import app.component.CoreComponentImpl

/**
 * Onboarding component built over the shared core component.
 */
class OnboardingComponentImpl(
    val onboardingStorageModule: OnboardingStorageModule,
    val onboardingTrackingModule: OnboardingTrackingModule,
    val onboardingStepsModule: OnboardingStepsModule,
    val coreComponent: CoreComponentImpl,
) : OnboardingComponent
