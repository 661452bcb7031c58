package subscriptions.errors

import com.evsanor.pressreader.android.core.net.exception.JsonException
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Turns the Data part of a proxied answer whose Status is not success into the request's error.
 */
object ErrorResponseParser {

    /**
     * An object gives its message and code members (names compared ignoring case); anything else
     * becomes the message as text, with code -1.
     */
    @JvmStatic
    fun parseError(data: JsonElement?): Exception {
        if (data == null || data.isJsonNull) {
            return JsonException("", -1)
        }
        if (!data.isJsonObject) {
            return JsonException(if (data.isJsonPrimitive) data.asString else data.toString(), -1)
        }
        val obj = data.asJsonObject
        val message = member(obj, "message")?.takeIf { it.isJsonPrimitive }?.asString ?: obj.toString()
        val code = member(obj, "code")?.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }?.asInt ?: -1
        return JsonException(message, code)
    }

    private fun member(obj: JsonObject, name: String): JsonElement? =
        obj.entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
}
