@file:JvmName("ProfileCollectionsRequest")

package app.catalog.loaders

import app.collections.model.CollectionGroup
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonArray
import com.google.gson.JsonElement

/**
 * The public collections of the profile [profileId] on this service
 * (users/{profileId}/collections), as a group named after the profile. The answer may be the
 * array itself or an object holding it under "items"; anything else gives an empty group.
 */
fun Service.fetchProfile(profileId: String): jt.s_2<CollectionGroup> =
    wt.r_2(RestRequest(this, "users/" + android.net.Uri.encode(profileId) + "/collections").get()) { json: JsonElement ->
        val items: JsonArray? = when {
            json.isJsonArray -> json.asJsonArray
            json.isJsonObject && json.asJsonObject.get("items")?.isJsonArray == true ->
                json.asJsonObject.getAsJsonArray("items")
            else -> null
        }
        (if (items != null) CollectionGroup.fromJson(items) else CollectionGroup()).apply {
            groupName = profileId
        }
    }
