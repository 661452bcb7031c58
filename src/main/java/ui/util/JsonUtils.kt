/*
 * Typed accessors read members of json-smart JSONObjects and report failures as Nimbus
 * ParseExceptions. Every accessor goes through getMember, which rejects missing, null-valued and
 * wrongly typed members with distinct messages. parseJsonObject turns raw text into a JSONObject,
 * mapping every parser failure, thrown Exception or Error to ParseException. A page-view analytics
 * event builder and an integer clamp sit alongside them.
 */
package ui.util

import app.analytics3.SpoorContext
import app.analytics3.SpoorDevice
import app.analytics3.SpoorEvent
import analytics.SpoorReferrer
import app.analytics3.SpoorUser
import com.nimbusds.oauth2.sdk.ParseException
import java.net.URI
import java.net.URISyntaxException
import json.JsonLookup
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import net.minidev.json.JSONObject
import net.minidev.json.parser.JSONParser
import nx.i_2
import nx.k_2

object JsonUtils : JsonLookup {
    /**
     * min is checked first, so when min exceeds max the result is min: clamp(5, 10, 0) returns 10.
     */
    fun clamp(value: Int, min: Int, max: Int): Int {
        return when {
            value < min -> min
            value > max -> max
            else -> value
        }
    }

    fun buildPageViewEvent(
        screen: String,
        referringLocation: String?,
        spoorId: String,
        userId: String?
    ): SpoorEvent {
        // The category and action are fixed to a page view, and a null referring location or user
        // id is passed through unchanged.
        return SpoorEvent(
            category = "page", action = "view", context = SpoorContext(
                "ePaper Android app",
                screen,
                null,
                SpoorReferrer(referringLocation),
            ), device = SpoorDevice(spoorId),
            user = SpoorUser(userId),
        )
    }

    @Throws(ParseException::class)
    fun getBoolean(json: JSONObject, key: String): Boolean {
        // javaObjectType is java.lang.Boolean, which matches the boxed parsed value, whereas the
        // primitive boolean class would fail isAssignableFrom.
        return getMember(json, key, Boolean::class.javaObjectType) as Boolean
    }

    @Throws(ParseException::class)
    fun getMember(json: JSONObject, key: String, clazz: Class<*>): Any {
        // containsKey separates an absent key from a key mapped to null, which get alone cannot
        // do.
        if (!json.containsKey(key)) {
            throw ParseException("Missing JSON object member with key " + key, null as Throwable?)
        }
        val value = json[key]
            ?: throw ParseException("JSON object member with key " + key + " has null value", null as Throwable?)
        // The type error thrown inside is caught at once and rewrapped, so the message names the
        // key and the cause names the actual type.
        try {
            if (!clazz.isAssignableFrom(value.javaClass)) {
                throw ParseException("Unexpected type: " + value.javaClass, null as Throwable?)
            }
            return value
        } catch (e: ParseException) {
            throw ParseException("Unexpected type of JSON object member with key " + key, e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(ParseException::class)
    fun getObject(json: JSONObject, key: String): JSONObject {
        // Any Map value is accepted and copied into a new JSONObject.
        val map = getMember(json, key, Map::class.java) as Map<String, *>
        return JSONObject(map)
    }

    @Throws(ParseException::class)
    fun getNonBlankString(json: JSONObject, key: String): String {
        val value = getMember(json, key, String::class.java) as String
        if (s1.e0_2.a(value)) {
            throw ParseException("Empty or blank JSON object member with key " + key, null as Throwable?)
        }
        return value
    }

    @Throws(ParseException::class)
    fun getOptionalString(json: JSONObject, key: String): String? {
        // An absent key and an explicit null both yield null, but a present non-string value still
        // throws.
        if (json[key] != null) {
            return getMember(json, key, String::class.java) as String
        }
        return null
    }

    @Throws(ParseException::class)
    fun getStringArray(json: JSONObject, key: String): Array<String> {
        val list = getMember(json, key, List::class.java) as List<*>
        try {
            @Suppress("UNCHECKED_CAST")
            return (list as List<String>).toTypedArray()
        } catch (e: ArrayStoreException) {
            throw ParseException(
                "JSON object member with key " + key + " is not an array of strings",
                null as Throwable?
            )
        }
    }

    @Throws(ParseException::class)
    fun getUri(json: JSONObject, key: String): URI {
        try {
            // A non-string member throws from getMember, while malformed URI text is rewrapped
            // here with the original message and cause.
            return URI(getMember(json, key, String::class.java) as String)
        } catch (e: URISyntaxException) {
            throw ParseException(e.message, e)
        }
    }
}

fun createFlowHolder(block: suspend i_2<Any?>.() -> Unit): i_2<Any?> =
    i_2<Any?>().apply {
        // The coroutine is created but neither started nor dispatched, and the new holder serves
        // as both receiver and completion before it is stored in d.
        d = block.createCoroutineUnintercepted(this, this)
    }

fun createFlowWrapper(block: suspend i_2<Any?>.() -> Unit): k_2 = k_2(block)

@Throws(ParseException::class)
fun parseJsonObject(jsonObjectString: String?): JSONObject {
    // Specific catches precede Exception, so parser errors and null input keep their own messages,
    // and even Errors are converted.
    val jsonObject = try {
        val parser = JSONParser()
        parser.parse(jsonObjectString)
    } catch (e: net.minidev.json.parser.ParseException) {
        throw ParseException("Invalid JSON: " + e.message, e)
    } catch (e: java.lang.NullPointerException) {
        // Happens if the supplied string is null
        throw ParseException("The JSON string must not be null", e)
    } catch (e: Exception) {
        throw ParseException("Unexpected exception: " + e.message, e)
    } catch (e: java.lang.Error) {
        throw ParseException("Unexpected error: " + e.message, e)
    }
    // Valid JSON that is an array or a primitive passes the parser but is rejected here.
    if (jsonObject !is JSONObject) {
        throw ParseException("The JSON entity is not an object", null as Throwable?)
    }
    return jsonObject
}
