package app.collections.model

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonArray

/**
 * The bookmark collections of one group, in the order the server gives them, with the name the
 * group is shown under.
 */
open class CollectionGroup @JvmOverloads constructor(
    collections: List<Collection> = emptyList(),
) : ArrayList<Collection>(collections) {

    var groupName: String? = null

    companion object {
        /** The collections of a JSON array of collection objects; other entries are skipped. */
        @JvmStatic
        fun fromJson(array: JsonArray): CollectionGroup {
            val group = CollectionGroup()
            for (element in array) {
                if (element != null && element.isJsonObject) {
                    group.add(Collection(element.asJsonObject))
                }
            }
            return group
        }
    }
}
