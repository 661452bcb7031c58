package util

import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipFile

object StreamUtils {

    /** Reads the stream to its end as UTF-8 and closes it. */
    @JvmStatic
    fun read(input: InputStream): String = streams.StreamUtils.readFully(input)

    @JvmStatic
    fun readString(input: InputStream): String = read(input)

    @JvmStatic
    fun readStream(input: InputStream): String = read(input)

    @JvmStatic
    fun closeQuietly(c: Closeable?) = streams.StreamUtils.close(c)

    /**
     * Extracts the archive's entries whose names are in names into dir, keeping their names.
     * Entries that would land outside dir are refused.
     */
    @JvmStatic
    fun extractEntries(zip: File, dir: File, names: List<String>) {
        val root = dir.canonicalFile
        root.mkdirs()
        ZipFile(zip).use { archive ->
            for (name in names) {
                val entry = archive.getEntry(name) ?: continue
                if (entry.isDirectory) continue
                val target = File(root, entry.name).canonicalFile
                if (!target.path.startsWith(root.path + File.separator)) {
                    throw IOException("Zip entry outside the target folder: ${entry.name}")
                }
                target.parentFile?.mkdirs()
                archive.getInputStream(entry).use { input ->
                    FileOutputStream(target).use { input.copyTo(it) }
                }
            }
        }
    }
}
