package onboarding

/**
 * Module instance for the onboarding steps bindings; it carries no state.
 */
class OnboardingStepsModule
