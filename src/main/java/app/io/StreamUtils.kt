package app.io

import java.io.Closeable
import java.io.File

object StreamUtils {

    @JvmStatic
    fun close(c: Closeable?) = streams.StreamUtils.close(c)

    @JvmStatic
    fun closeQuietly(c: Closeable?) = streams.StreamUtils.close(c)

    /**
     * Replaces the file's content with [text] in UTF-8, making its folder first if needed.
     */
    @JvmStatic
    fun writeText(file: File, text: String) {
        file.parentFile?.mkdirs()
        streams.StreamUtils.writeString(file, text)
    }
}
