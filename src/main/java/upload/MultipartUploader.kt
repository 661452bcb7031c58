package upload

import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.UUID

/**
 * Posts files as a multipart/form-data body. Parts are written to the connection as they are
 * added; finish (or execute) closes the body and returns the connection with its answer.
 */
class MultipartUploader @Throws(IOException::class) constructor(
    url: URL,
    chunked: Boolean,
    headers: Map<String, String>?
) {

    /** Told how many bytes of a file have been sent; total is -1 when the size is unknown. */
    interface ProgressListener {
        fun onProgress(bytesSent: Long, total: Long)
    }

    private val boundary = "----" + UUID.randomUUID().toString().replace("-", "")
    private val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
    private val output: DataOutputStream

    init {
        connection.doOutput = true
        connection.doInput = true
        connection.useCaches = false
        connection.requestMethod = "POST"
        if (chunked) {
            connection.setChunkedStreamingMode(CHUNK_SIZE)
        }
        connection.setRequestProperty("Connection", "Keep-Alive")
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
        output = DataOutputStream(connection.outputStream)
    }

    /** Writes one file part; with closeStream the input is closed once it has been sent. */
    @Throws(IOException::class)
    fun addFile(fieldName: String, fileName: String, input: InputStream, listener: ProgressListener?, closeStream: Boolean) {
        val contentType = URLConnection.guessContentTypeFromName(fileName) ?: "application/octet-stream"
        output.writeBytes("--$boundary$CRLF")
        output.writeBytes("Content-Disposition: form-data; name=\"$fieldName\"; filename=\"$fileName\"$CRLF")
        output.writeBytes("Content-Type: $contentType$CRLF")
        output.writeBytes("Content-Transfer-Encoding: binary$CRLF$CRLF")
        val total = try {
            input.available().toLong().takeIf { it > 0 } ?: -1L
        } catch (e: IOException) {
            -1L
        }
        try {
            val buffer = ByteArray(CHUNK_SIZE)
            var sent = 0L
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                output.write(buffer, 0, read)
                sent += read
                listener?.onProgress(sent, total)
            }
        } finally {
            if (closeStream) {
                try {
                    input.close()
                } catch (ignored: IOException) {
                }
            }
        }
        output.writeBytes(CRLF)
        output.flush()
    }

    /** Closes the body and sends it; the returned connection holds the answer. */
    @Throws(IOException::class)
    fun finish(): HttpURLConnection {
        output.writeBytes("--$boundary--$CRLF")
        output.flush()
        output.close()
        connection.responseCode
        return connection
    }

    @Throws(IOException::class)
    fun execute(): HttpURLConnection = finish()

    fun disconnect() {
        connection.disconnect()
    }

    private companion object {
        const val CRLF = "\r\n"
        const val CHUNK_SIZE = 8192
    }
}
