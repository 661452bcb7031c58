package cache

import android.util.LruCache

/** A map that keeps at most [maxSize] entries, dropping the least recently used one first. */
open class LruMap<K : Any, V : Any>(maxSize: Int) : LruCache<K, V>(maxSize)
