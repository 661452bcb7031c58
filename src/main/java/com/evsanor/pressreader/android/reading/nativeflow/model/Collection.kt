package com.evsanor.pressreader.android.reading.nativeflow.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A bookmark collection of the user (such as "readlater") or a group of feeds. Type 1 is a system
 * collection, 2 one the user made, 3 a shared one.
 */
class Collection() {
    @JvmField
    var id: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    var type: Int = 0

    @JvmField
    var slug: String? = null

    /** Stable key of the collection; the id when the server sends none. */
    @JvmField
    var key: String? = null

    @JvmField
    var isPublic: Boolean = false

    /** Whether the item being bookmarked is in this collection. */
    @JvmField
    var selected: Boolean = false

    /** Position in the list that shows it. */
    @JvmField
    var position: Int = -1

    constructor(json: JsonObject) : this() {
        id = string(json, "id", "Id")
        name = string(json, "name", "Name")
        slug = string(json, "slug", "Slug")
        key = string(json, "key", "Key") ?: id
        type = element(json, "type", "Type")?.asInt ?: 0
        isPublic = element(json, "isPublic", "IsPublic")?.asBoolean ?: false
    }

    override fun equals(other: Any?): Boolean = other is Collection && other.id == id

    override fun hashCode(): Int = id?.hashCode() ?: 0

    override fun toString(): String = name ?: ""

    private companion object {
        fun element(json: JsonObject, vararg keys: String): JsonElement? =
            keys.asSequence().mapNotNull { json.get(it) }.firstOrNull { !it.isJsonNull }

        fun string(json: JsonObject, vararg keys: String): String? = element(json, *keys)?.asString
    }
}
