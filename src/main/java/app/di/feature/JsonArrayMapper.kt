/*
 * Builds a CollectionGroup from a JSON element read as an array; Gson's asJsonArray throws for
 * non-array elements.
 */
package app.di.feature

import app.collections.CollectionGroup
import com.google.gson.JsonElement

object JsonArrayMapper : (JsonElement) -> CollectionGroup {
    override fun invoke(element: JsonElement): CollectionGroup {
        return CollectionGroup.fromJson(element.asJsonArray)
    }
}
