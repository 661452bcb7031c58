package blocks

/**
 * The header row of one section of the search results.
 */
class SectionHeaderBlock(@JvmField val type: Type) : items.Item {

    enum class Type {
        SEARCH_PUBLICATIONS,
        SEARCH_STORIES,
        SEARCH_BOOKS,
        SEARCH_INTERESTS
    }

    override fun key(): String? = "section_header_" + type.name

    override fun getItemId(): Long = (key() ?: "").hashCode().toLong()

    override fun getType(): Int = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 0x5EC
    }
}
