package onboarding

/**
 * The onboarding screens' component, published once at startup; null until then.
 */
interface OnboardingComponent {
    companion object {
        @JvmStatic
        var instance: OnboardingComponent? = null
    }
}
