package util

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import json.JsonUtils as JsonPaths

object JsonUtils {

    /**
     * The string at the first of the dotted paths that leads to a string value, such as "Title" or
     * "issue.date"; defaultValue when none does.
     */
    @JvmStatic
    fun getString(json: JsonObject?, defaultValue: String?, vararg paths: String): String? {
        if (json == null) return defaultValue
        for (path in paths) {
            val element: JsonElement? = JsonPaths.getElement(path, json)
            if (element != null && element.isJsonPrimitive) {
                return element.asString
            }
        }
        return defaultValue
    }
}
