package dates

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Shared date formats and lenient number parsing for server values. SimpleDateFormat is not
 * thread-safe: callers that format from several threads synchronise on the format.
 */
object DateFormats {

    /** Calendar dates as the server writes them, e.g. 2024-03-01. */
    @JvmField
    val DEFAULT_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    @JvmField
    val DEFAULT = DEFAULT_FORMAT

    @JvmField
    val dateFormat = DEFAULT_FORMAT

    /** The value read as an integer in the given radix; defaultValue when missing or malformed. */
    @JvmStatic
    fun parse(radix: Int, defaultValue: Int, value: String?): Int {
        if (value.isNullOrEmpty()) {
            return defaultValue
        }
        return try {
            value.trim().toInt(radix)
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }
}
