package app.feed.items

/**
 * A feed row made of a content block that refers to one article by id.
 */
class BlockItem(val article: Ref) : app.feed.Item {
    override fun getType(): Int = TYPE

    override fun getItemId(): Long = article.id.hashCode().toLong()

    class Ref(val id: String)

    companion object {
        const val TYPE = 8
    }
}
