package app.reader.toolbar

/**
 * Posted on the event bus by the collection picker; type 4 tells that [value] was chosen.
 */
class CollectionEvent @JvmOverloads constructor(
    @JvmField val type: Int,
    @JvmField val value: Any? = null,
)
