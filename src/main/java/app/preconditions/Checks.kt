package app.preconditions

/** Argument checks that fail fast. */
object Checks {
    /** Returns [value], or throws NullPointerException when it is null. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
}
