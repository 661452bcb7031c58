package mapping

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.reactivex.functions.Function

/**
 * Reads the external systems linked to the user's profile into a map from each system's id to the
 * name the user has there (empty when none is given). Entries without an id are skipped; an answer
 * that is not a list gives an empty map.
 */
class LinkedProfilesMapper : Function<JsonElement, Map<String, String>> {

    override fun apply(json: JsonElement): Map<String, String> {
        val linked = LinkedHashMap<String, String>()
        val entries = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.get("items")?.isJsonArray == true -> json.asJsonObject.getAsJsonArray("items")
            else -> return linked
        }
        for (entry in entries) {
            if (!entry.isJsonObject) continue
            val item = entry.asJsonObject
            val id = item.text("externalSystemId", "ExternalSystemId", "id", "Id") ?: continue
            linked[id] = item.text("userName", "UserName", "name", "Name") ?: ""
        }
        return linked
    }

    private fun JsonObject.text(vararg names: String): String? =
        names.firstNotNullOfOrNull { name -> get(name)?.takeIf { it.isJsonPrimitive }?.asString }
}
