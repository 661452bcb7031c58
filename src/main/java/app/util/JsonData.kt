package app.util

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The member stored under the first of [keys] that is present and not null, or null when none
 * is; lets one reader accept the different key casings the server uses.
 */
fun JsonObject.getData(vararg keys: String): JsonElement? {
    for (key in keys) {
        val element = get(key)
        if (element != null && !element.isJsonNull) return element
    }
    return null
}
