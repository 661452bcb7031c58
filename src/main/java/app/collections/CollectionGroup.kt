package app.collections

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonArray

/**
 * A group of bookmark collections as the collection screens load it.
 */
open class CollectionGroup @JvmOverloads constructor(
    collections: List<Collection> = emptyList(),
) : app.collections.model.CollectionGroup(collections) {

    /** The profile whose collections these are, once the owner's profile is known. */
    var profileId: String? = null

    companion object {
        /** The collections of a JSON array of collection objects; other entries are skipped. */
        @JvmStatic
        fun fromJson(array: JsonArray): CollectionGroup =
            CollectionGroup(app.collections.model.CollectionGroup.fromJson(array))
    }
}
