package app.util

import com.google.gson.JsonObject

/**
 * Reads members of a Gson object with a fallback for missing, null or mistyped values.
 */
object JsonUtils {
    @JvmStatic
    fun getInt(json: JsonObject, key: String, defaultValue: Int): Int = try {
        val element = json.get(key)
        if (element == null || element.isJsonNull) defaultValue else element.asInt
    } catch (e: Exception) {
        defaultValue
    }

    @JvmStatic
    fun getString(json: JsonObject, key: String, defaultValue: String?): String? = try {
        val element = json.get(key)
        if (element == null || element.isJsonNull) defaultValue else element.asString
    } catch (e: Exception) {
        defaultValue
    }
}
