package com.evsanor.pressreader.android.core.analytics.customprofiles

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * A custom analytics profile: its [id] and [version] as issues and articles name it, and, once its
 * configuration is loaded, the kind of tracker it uses ([type]), the tracker id and the URL
 * templates it sends for each event name.
 */
class Actions(
    @JvmField val id: String,
    @JvmField val version: Int,
) {
    var type: Int = 0
    var trackerID: String? = null
    var config: Config? = null

    /** The URL template to send for each event name, with `{key}` placeholders. */
    class Config(val events: Map<String, String>)

    companion object {
        /** A profile known only by its reference, its configuration not yet loaded. */
        @JvmStatic
        fun of(reference: CustomProfiles): Actions = Actions(reference.id, reference.version)

        /**
         * Reads a profile configuration: `type`, `trackerId` and an `events` object mapping event
         * names to URL templates. Field names are matched without regard to case.
         */
        @JvmStatic
        fun fromJson(id: String, version: Int, element: JsonElement): Actions {
            val json = element.asJsonObject
            return Actions(id, version).apply {
                type = json.member("type")?.asInt ?: 0
                trackerID = json.member("trackerId")?.asString
                config = json.member("events")?.takeIf { it.isJsonObject }?.asJsonObject?.let { events ->
                    Config(events.entrySet()
                        .filter { !it.value.isJsonNull }
                        .associate { it.key to it.value.asString })
                }
            }
        }

        private fun JsonObject.member(name: String): JsonElement? =
            entrySet().firstOrNull { it.key.equals(name, ignoreCase = true) }
                ?.value?.takeUnless { it.isJsonNull }
    }
}
