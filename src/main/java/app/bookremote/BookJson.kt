package app.bookremote

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/**
 * The list part of a books service answer: the answer itself when it is an array, else its
 * "items" array; anything else reads as an empty array.
 */
internal fun itemsOf(json: JsonElement): JsonArray = when {
    json.isJsonArray -> json.asJsonArray
    json.isJsonObject && json.asJsonObject.get("items")?.isJsonArray == true ->
        json.asJsonObject.getAsJsonArray("items")
    else -> JsonArray()
}
