package app.util

/** String helpers. */
object StringUtil {
    /** The [parts] joined with [separator] between them; one part is returned as it is. */
    @JvmStatic
    fun join(separator: String, vararg parts: String): String = parts.joinToString(separator)
}
