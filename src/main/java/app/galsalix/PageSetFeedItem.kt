package app.galsalix

import feeditems.Item

/**
 * The feed row of a saved page set (view type 8), shown by [PageSetViewHolder].
 */
class PageSetFeedItem(@JvmField val pageSet: PageSet) : Item {

    override fun key(): String? = pageSet.issueId

    override fun getItemId(): Long = (pageSet.issueId ?: "").hashCode().toLong()

    override fun getType(): Int = TYPE

    companion object {
        const val TYPE = 8
    }
}
