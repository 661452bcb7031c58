package app.json

import com.google.gson.JsonArray
import com.google.gson.JsonElement

object JsonUtils {

    @JvmStatic
    fun getBoolean(element: JsonElement?, path: String): Boolean = json.JsonUtils.getBoolean(element, path)

    @JvmStatic
    fun getArray(path: String, element: JsonElement?): JsonArray? = json.JsonUtils.getArray(path, element)

    @JvmStatic
    fun toJsonArray(values: Iterable<*>): JsonArray = json.JsonUtils.toJsonArray(values)
}
