package app.articles

/**
 * Keeps the client config entries that carry a value.
 */
class ConfigFilter private constructor() : (Any?) -> Any? {

    override fun invoke(config: Any?): Any? {
        val entries = HashMap<String, String>()
        (config as? Map<*, *>)?.forEach { (key, value) ->
            if (key is String && value is String && value.isNotEmpty()) {
                entries[key] = value
            }
        }
        return entries
    }

    companion object {
        @JvmField
        val INSTANCE = ConfigFilter()
    }
}
