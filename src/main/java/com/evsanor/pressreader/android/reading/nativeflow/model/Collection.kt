package com.evsanor.pressreader.android.reading.nativeflow.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A bookmark collection of the user (such as "readlater") or a group of feeds. Type 1 is a system
 * collection, 2 one the user made, 3 a shared one.
 */
class Collection() : Parcelable {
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

    /** Local id of a collection made offline, until the server gives it an id. */
    @JvmField
    var offlineId: String? = null

    /** Whether the item being bookmarked is in this collection. */
    @JvmField
    var selected: Boolean = false

    /** Position in the list that shows it. */
    @JvmField
    var position: Int = -1

    /** How many items the collection holds, as the list shows it. */
    @JvmField
    var amount: String? = null

    constructor(json: JsonObject) : this() {
        id = string(json, "id", "Id")
        name = string(json, "name", "Name")
        slug = string(json, "slug", "Slug")
        key = string(json, "key", "Key") ?: id
        type = element(json, "type", "Type")?.asInt ?: 0
        isPublic = element(json, "isPublic", "IsPublic")?.asBoolean ?: false
        offlineId = string(json, "offline_id")
        amount = string(json, "amount", "Amount", "count", "Count")
    }

    override fun equals(other: Any?): Boolean = other is Collection && other.id == id

    override fun hashCode(): Int = id?.hashCode() ?: 0

    override fun toString(): String = name ?: ""

    /** Screens hand a collection to each other in their arguments. */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeString(slug)
        dest.writeString(key)
        dest.writeInt(if (isPublic) 1 else 0)
        dest.writeString(offlineId)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(position)
        dest.writeString(amount)
    }

    companion object CREATOR : Parcelable.Creator<Collection> {
        override fun createFromParcel(source: Parcel): Collection = Collection().apply {
            id = source.readString()
            name = source.readString()
            type = source.readInt()
            slug = source.readString()
            key = source.readString()
            isPublic = source.readInt() != 0
            offlineId = source.readString()
            selected = source.readInt() != 0
            position = source.readInt()
            amount = source.readString()
        }

        override fun newArray(size: Int): Array<Collection?> = arrayOfNulls(size)

        /** The system collection of all the user's bookmarks: id "all", name "All", type 1. */
        @JvmStatic
        fun ALL(): Collection = Collection().apply {
            id = "all"
            name = "All"
            type = 1
        }

        /** The ids of [collections], as the collection requests send them. */
        @JvmStatic
        fun keys(collections: Set<Collection>): HashSet<String> = collections.mapNotNullTo(HashSet()) { it.id }

        private fun element(json: JsonObject, vararg keys: String): JsonElement? =
            keys.asSequence().mapNotNull { json.get(it) }.firstOrNull { !it.isJsonNull }

        private fun string(json: JsonObject, vararg keys: String): String? = element(json, *keys)?.asString
    }
}
