package app.download

import app.library3.Issue
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Downloads one file of a library item: the urls are tried in order until one answers, and the
 * body is written to the target file (through a temporary file, so a half-written file never takes
 * its place). Listeners hear the progress and the outcome.
 */
class DownloadJob(
    @JvmField val priority: Int,
    @JvmField var urls: List<String>,
    @JvmField val file: File,
    @JvmField val issue: Issue,
) : Runnable, Comparable<DownloadJob> {

    /** Told of the outcome of the job. */
    fun interface DownloadListener {
        fun onFinished(file: File, success: Boolean)
    }

    /** Told of the bytes written so far and the file's whole length (-1 when the answer gives none). */
    fun interface ProgressListener {
        fun onProgress(loadedBytes: Long, totalBytes: Long)
    }

    @JvmField
    val listener = AtomicReference<DownloadListener?>()

    @JvmField
    val resultListener = AtomicReference<DownloadListener?>()

    @JvmField
    val progressListener = AtomicReference<ProgressListener?>()

    @JvmField
    val cancelled = AtomicBoolean(false)

    fun cancel() {
        cancelled.set(true)
    }

    override fun run() {
        if (cancelled.get()) return
        var success = false
        for (url in urls) {
            if (cancelled.get()) return
            try {
                download(url)
                success = true
                break
            } catch (e: IOException) {
                xz.a_2.a(e)
            }
        }
        if (cancelled.get()) return
        retryCount = if (success) 0 else retryCount + 1
        listener.get()?.onFinished(file, success)
        resultListener.get()?.onFinished(file, success)
    }

    private fun download(url: String) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            val code = connection.responseCode
            if (code !in 200..299) throw IOException("HTTP $code for $url")
            val total = connection.contentLengthLong
            file.parentFile?.mkdirs()
            val temp = File(file.path + ".part")
            var done = 0L
            connection.inputStream.use { input ->
                FileOutputStream(temp).use { output ->
                    val buffer = ByteArray(BUFFER_SIZE)
                    var lastPercent = -1
                    while (true) {
                        if (cancelled.get()) throw IOException("Download cancelled")
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) {
                            val percent = (done * 100 / total).toInt()
                            if (percent != lastPercent) {
                                lastPercent = percent
                                progressListener.get()?.onProgress(done, total)
                            }
                        }
                    }
                }
            }
            if (file.exists()) file.delete()
            if (!temp.renameTo(file)) throw IOException("Can't move the download to $file")
            progressListener.get()?.onProgress(done, done)
        } finally {
            connection.disconnect()
        }
    }

    /** Jobs of higher priority come first. */
    override fun compareTo(other: DownloadJob): Int = other.priority.compareTo(priority)

    companion object {
        private const val TIMEOUT_MS = 30_000
        private const val BUFFER_SIZE = 16 * 1024

        /** Downloads that failed in a row; a finished download or a stop sets it back to 0. */
        @JvmField
        @Volatile
        var retryCount: Int = 0
    }
}
