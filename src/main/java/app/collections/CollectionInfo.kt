package app.collections

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * One collection an article is saved in, as the article's collections answer names it. Two
 * entries are equal when id and name are.
 */
data class CollectionInfo(val id: String?, val name: String?) {

    constructor(json: JsonObject) : this(string(json, "id", "Id"), string(json, "name", "Name"))

    private companion object {
        fun string(json: JsonObject, vararg keys: String): String? =
            keys.asSequence()
                .mapNotNull { json.get(it) }
                .firstOrNull { it !is com.google.gson.JsonNull && it.isJsonPrimitive }
                ?.let(JsonElement::getAsString)
    }
}
