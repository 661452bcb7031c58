package app.util

import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.InputStream

/**
 * Stream helpers.
 */
object StreamUtils {
    /**
     * Reads the stream to its end and closes it; the buffer's toString() gives the text.
     */
    @JvmStatic
    fun readBytes(input: InputStream): ByteArrayOutputStream {
        val out = ByteArrayOutputStream()
        input.use { it.copyTo(out) }
        return out
    }

    @JvmStatic
    fun closeQuietly(c: Closeable?) {
        try {
            c?.close()
        } catch (ignored: Exception) {
        }
    }
}
