package streams

import io.reactivex.disposables.Disposable
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.zip.ZipInputStream

object StreamUtils {

    /** Closes c if given, ignoring a failure to close. */
    @JvmStatic
    fun close(c: Closeable?) {
        try {
            c?.close()
        } catch (ignored: IOException) {
        }
    }

    @JvmStatic
    fun closeQuietly(c: Closeable?) = close(c)

    @JvmStatic
    fun dispose(d: Disposable?) {
        if (d != null && !d.isDisposed) d.dispose()
    }

    /** Reads the stream to its end as UTF-8 and closes it. */
    @JvmStatic
    fun readFully(input: InputStream): String = input.use { String(it.readBytes(), Charsets.UTF_8) }

    @JvmStatic
    fun readAll(input: InputStream): String = readFully(input)

    @JvmStatic
    fun writeString(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text, Charsets.UTF_8)
    }

    /** Copies the stream into the file at path, replacing it; the stream stays open. */
    @JvmStatic
    fun copyToFile(input: InputStream, path: String) {
        FileOutputStream(path).use { input.copyTo(it) }
    }

    /**
     * Extracts the archive into dir and adds each written file to extracted. Entries that would
     * land outside dir are refused.
     */
    @JvmStatic
    fun unzip(zip: File, dir: File, extracted: MutableList<File>) {
        val root = dir.canonicalFile
        ZipInputStream(zip.inputStream().buffered()).use { zin ->
            var entry = zin.nextEntry
            while (entry != null) {
                val target = File(root, entry.name).canonicalFile
                if (!target.path.startsWith(root.path + File.separator)) {
                    throw IOException("Zip entry outside the target folder: ${entry.name}")
                }
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    FileOutputStream(target).use { zin.copyTo(it) }
                    extracted.add(target)
                }
                entry = zin.nextEntry
            }
        }
    }

    /** Deletes the file or folder at path with everything in it. */
    @JvmStatic
    fun delete(path: String?): Boolean = path != null && File(path).deleteRecursively()

    @JvmStatic
    fun delete(file: File?): Boolean = file != null && file.deleteRecursively()

    /** A byte count for people: 512 B, 1.5 KB, 3.2 MB, 1.1 GB. */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = bytes / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, units[unit])
    }
}
