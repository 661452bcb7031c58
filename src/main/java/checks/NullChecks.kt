package checks

/**
 * Null checks for the hand-written component wiring: a missing binding fails where it is read.
 */
object NullChecks {
    /** Returns [value], or throws NullPointerException with [message] when it is null. */
    @JvmStatic
    fun <T : Any> requireValue(value: T?, message: String): T =
        value ?: throw NullPointerException(message)

    /** Returns [value], which a provides method handed back; throws when it is null. */
    @JvmStatic
    fun <T : Any> requireProvided(value: T?): T =
        value ?: throw NullPointerException(
            "Cannot return null from a non-@Nullable @Provides method",
        )
}
