package app.storage

import app.di4.PressReaderApp

/**
 * Files that the app keeps in its private files directory as short-lived caches.
 */
object FileCache {
    /**
     * True while the cached file exists and is still within its expiry window of [maxAgeMillis],
     * so that it can be read instead of asking the server again.
     */
    @JvmStatic
    fun isExpired(maxAgeMillis: Long, fileName: String): Boolean {
        val file = PressReaderApp.getInstance().appContext.getFileStreamPath(fileName)
        if (!file.exists()) return false
        return System.currentTimeMillis() - file.lastModified() < maxAgeMillis
    }
}
