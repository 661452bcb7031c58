package items

/**
 * The header row that opens a group of articles: the section [title] and the index of the page
 * where the section starts.
 */
open class ArticleGroupHeader(
    @JvmField val title: String?,
    @JvmField val pageIndex: Int
) : Item {
    /** The section the header opens, as the table of contents selects it. */
    val id: String?
        get() = title

    override fun key(): String? = title

    override fun getItemId(): Long = ((title ?: "").hashCode() * 31 + pageIndex).toLong()

    override fun getType(): Int = 1
}
