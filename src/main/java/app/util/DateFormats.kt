package app.util

/** Parsing of the text values of remote settings. */
object DateFormats {

    /** [value] as a number; [default] when it is missing or not a whole number. */
    @JvmStatic
    fun parseIntOrDefault(default: Int, value: Any?): Int =
            value?.toString()?.trim()?.toIntOrNull() ?: default

    /** [value] read as a number in [radix]; [default] when it is missing or not a whole number. */
    @JvmStatic
    fun toInt(radix: Int, default: Int, value: String?): Int =
            value?.trim()?.toIntOrNull(radix) ?: default
}
