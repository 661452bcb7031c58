package app.parsing

/**
 * The value of an XML element once [ElementDecoder] decoded it: the decoded [text] (UTF-8).
 */
class ParsedElement(val text: String) {

    override fun toString(): String = text

    companion object {
        /** The element value held in [bytes], read as UTF-8 text. */
        @JvmStatic
        fun from(bytes: ByteArray): ParsedElement = ParsedElement(String(bytes, Charsets.UTF_8))
    }
}
