package app.cache

/**
 * A map that keeps at most [maxSize] entries; adding one more drops the entry used least recently.
 * Reads count as use.
 */
class LimitedCache<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>(16, 0.75f, true) {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
