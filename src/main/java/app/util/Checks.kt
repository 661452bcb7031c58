package app.util

/**
 * Checks of values handed between the app's components.
 */
object Checks {
    /**
     * Throws when a component method returned null where a value is required.
     */
    @JvmStatic
    fun <T> checkProvided(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
