/*
 * Holds an interest record whose equality and hash depend on its id alone, so same-id entries with
 * differing text or image are treated as one.
 */
package app.catalog

data class Interest(
        val id: Int,
        val name: String,
        val description: String?,
        val imageId: String?
)
{
    // Interests are identified by their id only
    override fun equals(other: Any?): Boolean
    {
        return other != null && other is Interest && id == other.id
    }

    override fun hashCode(): Int
    {
        return id.hashCode()
    }
}
