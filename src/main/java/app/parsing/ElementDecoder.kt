package app.parsing

import android.util.Base64
import java.io.InvalidObjectException

/**
 * Decodes the value the server sends Base64-encoded as the text of an XML element.
 */
object ElementDecoder {

    /** The bytes encoded in [text]; an element with no text or with text that is not Base64 fails. */
    @JvmStatic
    @Throws(InvalidObjectException::class)
    fun decode(text: String?): ByteArray {
        if (text.isNullOrBlank()) {
            throw InvalidObjectException("Element has no value")
        }
        return try {
            Base64.decode(text.trim(), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            throw InvalidObjectException("Element value is not Base64: ${e.message}")
        }
    }
}
