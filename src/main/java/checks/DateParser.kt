package checks

/** Null checks of the values the component wiring hands out and registers. */
object DateParser {

    /** Returns [value]; a provides method that handed back null is a wiring error. */
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?): T = NullChecks.requireProvided(value)

    /** Returns [value], or throws naming the [label] of what was null. */
    @JvmStatic
    fun <T : Any> checkNotNull(value: T?, label: String): T = NullChecks.requireValue(value, "$label must not be null")
}
