package strings

object StringFormatter {

    /** The texts joined with nothing between them; a null part adds "null". */
    @JvmStatic
    fun concat(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }
}
