package app.catalog2

import ralraro.RalraRo
import com.google.gson.JsonArray
import com.google.gson.JsonElement

/**
 * Consumer adapter: kinds 0 and 1 forward the value to a one-argument function,
 * any other kind stores the received [JsonElement] on an [RalraRo] and populates it.
 */
class DispatchingConsumer(
    private val kind: Int,
    private val target: Any,
) : mt.e_2<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Any?).invoke(t)
            1 -> (target as (Any?) -> Any?).invoke(t)
            else -> {
                // Any kind other than 0 or 1 needs target to be an RalraRo and t a
                // JsonElement, or the casts throw ClassCastException.
                val state = target as RalraRo
                val json = t as JsonElement
                state.mCachedJson = json
                // Population starts from an empty JsonArray and the JSON just stored.
                state.populateArticles(JsonArray(), json)
            }
        }
    }
}
