package app.cache

/**
 * A map that keeps at most [maxSize] entries; adding one more drops the entry used least recently.
 * Reads count as use.
 */
class LimitedCache<K, V>(private val maxSize: Int) : LinkedHashMap<K, V>(16, 0.75f, true) {

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize

    /**
     * trimToSize: drops the entries used least recently until at most [size] remain; a negative
     * size empties the cache.
     */
    fun i(size: Int) {
        val iterator = entries.iterator()
        while (this.size > size.coerceAtLeast(0) && iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
    }
}
