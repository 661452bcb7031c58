package app.search2

/**
 * Tracks how the app moves between screens; finishing onboarding returns it to the default
 * transition mode.
 */
object Tracker {
    @JvmStatic
    fun setTransitionMode() {
        TransitionMode.reset()
    }
}
