package app.search2

/**
 * The mode of the screen transitions shared across the app; finishing onboarding puts it back to
 * the default.
 */
object TransitionMode {
    const val DEFAULT = 0

    @JvmStatic
    @Volatile
    var mode: Int = DEFAULT

    @JvmStatic
    fun reset() {
        mode = DEFAULT
    }
}
