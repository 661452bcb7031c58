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

    /** The number in [value] in [radix]; [defaultValue] when missing or malformed. */
    @JvmStatic
    fun parseIntOrDefault(radix: Int, defaultValue: Int, value: String?): Int = parse(radix, defaultValue, value)

    /** An XML flag attribute: "1" is set, anything else (or none) is not. */
    @JvmStatic
    fun parseFlag(value: String?): Boolean = "1" == value

    /** The amount in a price text; see [util.DateFormats.parsePrice]. */
    @JvmStatic
    fun parsePrice(price: String?): Float = util.DateFormats.parsePrice(price)
}
