/*
 * Holds up to ten activation responses with their expiry times in an LRU cache, keyed by a CRC32
 * of the request.
 */
package app.cache

import android.util.LruCache
import app.activation.api.ActivationRequest
import app.activation.api.DqResponse
import java.util.zip.CRC32

class ProfileCacheDataSource {

    val cache = LruCache<String, CacheEntry>(10)

    data class CacheEntry(val response: DqResponse, val expires: Long)

    companion object {
        // Hex CRC32 of the request's type, body and activation.
        fun cacheKey(request: ActivationRequest): String {
            val crc32 = CRC32()
            val requestString = request.run { "$requestType$requestBody${activation?.toString()}" }
            val bytes = requestString.toByteArray()
            crc32.update(bytes, 0, bytes.size)
            // The key is lowercase hex without leading zeros, so a checksum of 0x0000ABCD becomes
            // "abcd".
            return java.lang.Long.toHexString(crc32.value)
        }
    }
}
