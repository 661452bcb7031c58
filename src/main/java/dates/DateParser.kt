package dates

import app.core.StringResolver
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the dates and periods that the server sends.
 */
object DateParser {

    /** Patterns tried in turn: full timestamps first, then a plain calendar date. */
    private val PATTERNS = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd"
    )

    @Volatile
    private var resourceManager: StringResolver? = null

    /** The resolver of localized texts, set once the app component exists. */
    @JvmStatic
    fun setResourceManager(resourceManager: StringResolver) {
        this.resourceManager = resourceManager
    }

    /**
     * The date written in [value]; times without a zone are read as UTC.
     *
     * @throws ParseException when no known pattern matches
     */
    @JvmStatic
    @Throws(ParseException::class)
    fun parse(value: String): Date {
        val text = value.trim()
        for (pattern in PATTERNS) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.isLenient = false
            try {
                return format.parse(text) ?: continue
            } catch (e: ParseException) {
                // next pattern
            }
        }
        throw ParseException("Unparseable date: $value", 0)
    }

    /**
     * The number of days in an ISO 8601 period such as P7D, P2W or P1M (a month counted as 30
     * days, a year as 365).
     */
    @JvmStatic
    fun parseDays(period: String): Int {
        val match = Regex("^P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?").find(period.trim().uppercase(Locale.US))
            ?: return 0
        fun part(index: Int) = match.groupValues[index].toIntOrNull() ?: 0
        return part(1) * 365 + part(2) * 30 + part(3) * 7 + part(4)
    }

    /** [value] itself; a provider that yields null is a wiring error. */
    @JvmStatic
    fun <T> checkNotNull(value: T?): T {
        return value ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
