package com.evsanor.pressreader.android.core.analytics.customprofiles

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A reference to a custom analytics profile, as articles and issues list them: the profile's id and
 * the version of its tracker configuration.
 */
class CustomProfiles(
        @JvmField val id: String,
        @JvmField val version: Int
) {

    override fun toString(): String = "CustomProfiles(id=$id, version=$version)"

    /** Reads a profile reference from the catalog's JSON. */
    object Parser {
        /**
         * Field names are matched without regard to case, since article JSON writes them "Id" and
         * "Version" and the REST answers "id" and "version". A missing version is 0.
         */
        @JvmStatic
        fun parse(element: JsonElement): CustomProfiles {
            val json = element.asJsonObject
            return CustomProfiles(
                    json.member("id")?.asString ?: "",
                    json.member("version")?.asInt ?: 0
            )
        }

        private fun JsonObject.member(name: String): JsonElement? =
                entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }
                        ?.value?.takeUnless { it.isJsonNull }
    }

    companion object {
        @JvmStatic
        fun fromJson(json: JsonObject): CustomProfiles = Parser.parse(json)
    }
}
