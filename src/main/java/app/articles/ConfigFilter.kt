package app.articles

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 * Picks the analytics services' switches out of the client config: its "services" object, keyed
 * by service name. A config without one gives an empty map.
 */
class ConfigFilter private constructor() : (Any?) -> Any? {

    override fun invoke(config: Any?): Any? {
        val services = (config as? JsonElement)?.takeIf { it.isJsonObject }?.asJsonObject?.get("services")
        if (services == null || !services.isJsonObject) return HashMap<String, ArticleEntry>()
        return Gson().fromJson<HashMap<String, ArticleEntry>>(services, object : TypeToken<HashMap<String, ArticleEntry>>() {}.type)
    }

    companion object {
        @JvmField
        val INSTANCE = ConfigFilter()
    }
}
