@file:JvmName("UserCollectionsRequest")

package app.catalog.loaders

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.google.gson.JsonElement

/**
 * The collections of the user's [group] on this service (user/{group}/collections), as the
 * server's JSON.
 */
fun Service.fetchUserCollections(group: String): jt.s_2<JsonElement> =
    RestRequest(this, "user/" + android.net.Uri.encode(group) + "/collections").get()
