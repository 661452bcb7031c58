package app.store

import java.util.concurrent.ConcurrentHashMap

/**
 * Values kept in memory for as long as the app runs.
 */
class MemoryStore {
    private val values = ConcurrentHashMap<String, Any>()

    operator fun get(key: String): Any? = values[key]

    fun put(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    fun remove(key: String): Any? = values.remove(key)
}
