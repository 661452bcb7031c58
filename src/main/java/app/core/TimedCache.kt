/*
 * Keeps up to 10 values keyed by hash, with every access locked on entries. An entry whose
 * epoch-ms expiresAt has passed is removed on get and reads as null. An expiresAt of 0 or less
 * never expires.
 */
package app.core

import app.cache.LimitedCache
import java.util.Date

class TimedCache <T>
{
    val entries = LimitedCache<String, CacheEntry>(10)

    inner class CacheEntry(val expiresAt: Long, val value: T)

    fun put(hash: String, expiresAt: Long, value: T) {
        synchronized(entries) {
            entries.put(hash, CacheEntry(expiresAt, value))
        }
    }

    fun get(hash: String): T? {
        synchronized(entries) {
            val entry = entries.get(hash)
            if (entry != null && entry.expiresAt > 0 && entry.expiresAt < Date().time) {
                entries.remove(hash)
                return null
            }

            return entry?.value
        }
    }
}
