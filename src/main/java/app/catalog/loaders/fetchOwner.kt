@file:JvmName("ProfileOwnerRequest")

package app.catalog.loaders

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement
import profile.UserProfile

/**
 * The social profile [profileId] on this service (social/profiles/{profileId}); an empty id asks
 * for the signed-in user's own profile (social/profiles/current).
 */
fun Service.fetchOwner(profileId: String): jt.s_2<UserProfile> {
    val path = if (profileId.isEmpty()) "current" else android.net.Uri.encode(profileId)
    return wt.r_2(RestRequest(this, "social/profiles/$path").get()) { json: JsonElement -> UserProfile(json) }
}
