/*
 * Wraps a class-keyed map with value equality: two Tags are equal, and hash alike, exactly when
 * their maps are equal. EMPTY is one shared instance with no entries.
 */
package app.image.request

/** Values keyed by their class. */
class Tags(val tags: Map<Class<*>, Any>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is Tags) {
            return tags == other.tags
        }
        return false
    }

    override fun hashCode(): Int = tags.hashCode()

    override fun toString(): String = "Tags(tags=$tags)"

    companion object {
        @JvmField
        val EMPTY: Tags = Tags(emptyMap())
    }
}
