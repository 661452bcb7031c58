package onboarding

/**
 * Module instance for the onboarding storage bindings; it carries no state.
 */
class OnboardingStorageModule
