package app.text

/**
 * Number parsing helpers.
 */
object NumberUtils {
    /**
     * The integer in [text], or [defaultValue] when it is null or not a number.
     */
    @JvmStatic
    fun parseIntOrDefault(defaultValue: Int, text: String?): Int =
        text?.trim()?.toIntOrNull() ?: defaultValue
}
