package injection

import java.util.Collections
import javax.inject.Provider

/**
 * Provides the map it was built with, as a read-only copy that keeps the entries' order.
 */
class ProviderMap<K, V>(map: Map<K, V>) : Provider<Map<K, V>> {
    private val contents: Map<K, V> = Collections.unmodifiableMap(LinkedHashMap(map))

    override fun get(): Map<K, V> = contents
}
