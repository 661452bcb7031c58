package app.storage

import java.util.Locale

/**
 * Storage size helpers.
 */
object StreamUtils {
    private val UNITS = arrayOf("B", "KB", "MB", "GB", "TB")

    /**
     * A byte count in the largest unit that keeps it at 1 or more, e.g. 1536 gives "1.5 KB".
     */
    @JvmStatic
    fun formatSize(bytes: Long): String {
        if (bytes < 1024) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.getDefault(), "%.1f %s", value, UNITS[unit])
    }
}
