@file:JvmName("UserCollectionsRequest")

package app.catalog.loaders

import com.evsanor.pressreader.android.core.Service
import com.google.gson.JsonElement

/**
 * The collections of the user's [group] on this service (user/{group}/collections): the answer's
 * items, as [CollectionsApi.fetchUserCollections] reads them.
 */
@Suppress("UNCHECKED_CAST")
fun Service.fetchUserCollections(group: String): jt.s_2<JsonElement> =
    CollectionsApi.fetchUserCollections(this, group) as jt.s_2<JsonElement>
