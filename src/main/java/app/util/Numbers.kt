package app.util

/**
 * Lenient number parsing: a missing or malformed value gives the default.
 */
object Numbers {

    @JvmStatic
    fun parseInt(defaultValue: Int, value: String?): Int {
        if (value == null) {
            return defaultValue
        }
        return try {
            value.trim().toInt()
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }
}
