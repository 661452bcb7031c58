package onboarding

/**
 * Module instance for the onboarding tracking bindings; it carries no state.
 */
class OnboardingTrackingModule
