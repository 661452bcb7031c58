package app.dates

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads the ISO 8601 dates of the server's XML answers: with or without time, fraction of a second
 * and zone; a date without zone is taken as UTC.
 */
object DateParser {
    private val patterns = arrayOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd'T'HH:mm",
        "yyyy-MM-dd",
    )

    /** Throws IllegalArgumentException when the text is no such date. */
    @JvmStatic
    fun parse(text: String?): Date {
        val value = text?.trim().orEmpty()
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.isLenient = false
            try {
                val position = java.text.ParsePosition(0)
                val date = format.parse(value, position)
                if (date != null && position.index == value.length) return date
            } catch (e: IllegalArgumentException) {
                // try the next pattern
            }
        }
        throw IllegalArgumentException(ParseException("Unparseable date: \"$value\"", 0))
    }
}
