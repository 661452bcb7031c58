package app.list

/**
 * A row of a list adapter: its text, a stable id and the kind of view that shows it; a feed row
 * ([app.feeditems.Item]), as the feed holders bind it.
 */
interface Item : app.feeditems.Item {
    fun getLabel(): String?

    override fun getItemId(): Long

    override fun getType(): Int
}
