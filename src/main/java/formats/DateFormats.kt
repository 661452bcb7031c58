package formats

/**
 * Reading of the numbers that the catalog's XML attributes carry.
 */
object DateFormats {

    /** The position written in [value] as a decimal number; [defaultValue] when missing or malformed. */
    @JvmStatic
    fun parsePosition(defaultValue: Int, value: String?): Int =
        dates.DateFormats.parse(10, defaultValue, value)
}
