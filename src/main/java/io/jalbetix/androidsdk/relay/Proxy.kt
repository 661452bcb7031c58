package io.jalbetix.androidsdk.relay

import com.squareup.moshi.Moshi
import jsbridge.RelayBridge
import org.json.JSONArray
import org.json.JSONObject
import wire.WireValueType
import java.lang.ref.WeakReference

/**
 * A JavaScript value on the page, reached through [RelayBridge]: the object with handle [handle]
 * (null for the page's global object) followed by the property names in [path].
 * Calls suspend until the page answers; results come back as Kotlin values (numbers as Double,
 * objects as maps, arrays as lists, page objects and functions as new proxies).
 */
class Proxy(
    private val relay: WeakReference<RelayBridge>,
    val handle: String?,
    val path: List<String> = emptyList()
) {
    /** The property [name] of this value. */
    fun get(name: String): Proxy = Proxy(relay, handle, path + name)

    /** The function reached by following [names] from this value. */
    fun function(vararg names: String): Proxy = Proxy(relay, handle, path + names)

    /** Calls this value as a function with [args] and returns its result. */
    suspend fun invoke(args: Array<out Any?>): Any? {
        val message = target("call")
        val wireArgs = JSONArray()
        args.forEach { wireArgs.put(toWire(it)) }
        message.put("args", wireArgs)
        return fromWire(bridge().request(message))
    }

    suspend fun call(vararg args: Any?): Any? = invoke(args)

    /** Passes a callback to this function; each time the page calls it, [listener] gets its arguments. */
    suspend fun listen(listener: (List<Any?>) -> Unit) {
        val bridge = bridge()
        val listenerId = bridge.addListener { event ->
            val wireArgs = event.optJSONArray("args") ?: JSONArray()
            listener((0 until wireArgs.length()).map { fromWire(wireArgs.getJSONObject(it)) })
        }
        val message = target("listen")
        message.put("listener", listenerId)
        fromWire(bridge.request(message))
    }

    private fun bridge(): RelayBridge =
        relay.get() ?: throw IllegalStateException("The web view relay is gone")

    private fun target(op: String): JSONObject = JSONObject()
        .put("op", op)
        .put("handle", handle ?: JSONObject.NULL)
        .put("path", JSONArray(path))

    private fun toWire(value: Any?): JSONObject {
        val wire = JSONObject()
        when (value) {
            null -> wire.put("type", WireValueType.Null.value)
            is Boolean -> wire.put("type", WireValueType.Boolean.value).put("value", value)
            is Number -> wire.put("type", WireValueType.Number.value).put("value", value)
            is String -> wire.put("type", WireValueType.String.value).put("value", value)
            is Proxy -> wire.put("type", WireValueType.Proxy.value)
                .put("value", JSONObject().put("handle", value.handle ?: JSONObject.NULL).put("path", JSONArray(value.path)))
            else -> wire.put("type", WireValueType.Json.value).put("value", json(value))
        }
        return wire
    }

    /** [value] as org.json values; objects other than maps and collections go through Moshi. */
    private fun json(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is Boolean, is Number, is String, is JSONObject, is JSONArray -> value
        is Map<*, *> -> JSONObject().also { obj -> value.forEach { (k, v) -> obj.put(k.toString(), json(v)) } }
        is Collection<*> -> JSONArray().also { array -> value.forEach { array.put(json(it)) } }
        is Array<*> -> JSONArray().also { array -> value.forEach { array.put(json(it)) } }
        else -> json(moshi.adapter(value.javaClass).toJsonValue(value))
    }

    private companion object {
        val moshi: Moshi = Moshi.Builder().build()
    }

    private fun fromWire(wire: JSONObject): Any? {
        val type = wire.optInt("type", WireValueType.Undefined.value)
        return when (WireValueType.values().firstOrNull { it.value == type }) {
            WireValueType.Boolean -> wire.getBoolean("value")
            WireValueType.Number -> wire.getDouble("value")
            WireValueType.String -> wire.getString("value")
            WireValueType.Json -> plain(wire.opt("value"))
            WireValueType.Proxy, WireValueType.Function -> Proxy(relay, wire.getString("value"))
            WireValueType.Error -> throw Exception(wire.optString("value"))
            else -> null
        }
    }

    private fun plain(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        is Number -> value.toDouble()
        else -> value
    }
}
