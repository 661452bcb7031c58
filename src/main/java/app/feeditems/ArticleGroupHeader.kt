package app.feeditems

/**
 * The header row that starts a run of articles from one section of an issue.
 */
class ArticleGroupHeader(val section: String?, val pageIndex: Int) : app.feed.Item {
    override fun getType(): Int = TYPE

    override fun getItemId(): Long = ((section ?: "").hashCode() * 31L) + pageIndex

    companion object {
        const val TYPE = 24
    }
}
