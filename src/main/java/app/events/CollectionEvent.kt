package app.events

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * Posted on the event bus when the user acts on bookmark collections: type 0 asks to delete the
 * collection, 1 to create one, 3 to edit it and 5 tells that a collection was checked or unchecked.
 */
class CollectionEvent @JvmOverloads constructor(
    @JvmField val type: Int,
    @JvmField val collection: Collection? = null,
)
