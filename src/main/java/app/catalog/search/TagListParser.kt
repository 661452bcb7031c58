/*
 * Converts a tag search response into Interest objects. It reads the items array and keeps only
 * entries that have both a positive id and a display name. Description and image id are optional
 * and stay null when absent.
 */
package app.catalog.search

import app.catalog.Interest
import app.util.JsonUtils
import com.google.gson.JsonElement

class TagListParser(
    private val repository: TagRepository,
) : (JsonElement) -> List<Interest> {
    override fun invoke(result: JsonElement): List<Interest> {
        val arrResult = mutableListOf<Interest>()
        if (result.isJsonObject) {
            val jz = result.asJsonObject
            if (jz.has("items")) {
                // items is read with asJsonArray without a type check, so a non-array value makes
                // Gson throw, and nothing here catches it.
                val jz2 = jz["items"].asJsonArray
                for (el in jz2) {
                    if (el.isJsonObject) {
                        val jz3 = el.asJsonObject
                        // The -1 default fails the id > 0 test, so entries with an absent id or an
                        // id of 0 are dropped.
                        val id = JsonUtils.getInt(jz3, "id", -1)
                        val displayName = JsonUtils.getString(jz3, "displayName", null)
                        val item = if (id > 0 && displayName != null) {
                            Interest(
                                name = displayName,
                                id = id,
                                description = JsonUtils.getString(jz3, "description", null),
                                imageId = JsonUtils.getString(jz3, "imageId", null)
                            )
                        } else {
                            null
                        }
                        if (item != null) arrResult.add(item)
                    }
                }
            }
        }
        return arrResult
    }
}
