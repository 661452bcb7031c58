package com.evsanor.pressreader.android.oem

/**
 * Screens the start flow sends Main to; NavigationEventHandler pushes the matching fragment on the
 * dialog router.
 */
sealed class NavDestinations {
    /** Sign-in; skippable lets the user close it without signing in. */
    class SignIn(@JvmField val skippable: Boolean) : NavDestinations()

    /** The logo animation, then the given destination screen. */
    class Logo(@JvmField val destinationScreen: String) : NavDestinations()

    class Onboarding : NavDestinations()

    /** The trial screen: expired, or complimentary access with daysLeft days. */
    class Trial(@JvmField val expired: Boolean = true, @JvmField val daysLeft: Long = 0) : NavDestinations()
}
