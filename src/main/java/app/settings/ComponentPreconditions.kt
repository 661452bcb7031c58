package app.settings

/**
 * Checks of the values that a component hands out.
 */
object ComponentPreconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T =
        value ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
}
