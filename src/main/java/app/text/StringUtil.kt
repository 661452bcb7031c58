package app.text

/**
 * String building helpers.
 */
object StringUtil {
    @JvmStatic
    fun concat(first: String?, second: String?): String = (first ?: "") + (second ?: "")

    /**
     * An accessibility description: the [role] of the view followed by its [text].
     */
    @JvmStatic
    fun describe(role: String, text: CharSequence?): String = if (text.isNullOrEmpty()) role else "$role $text"
}
