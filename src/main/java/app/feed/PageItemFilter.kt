package app.feed

import app.feed.items.Item

/**
 * The page stage of [FeedBase.load]: hands each loaded page to the feed's [FeedBase.resolveItems],
 * which decorates its articles and fetches what they still lack. [kind] 0 is the only kind the
 * feeds build.
 */
class PageItemFilter(@JvmField val kind: Int, private val feed: FeedBase) : mt.i_2<Any, jt.m_2<List<Item>>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(items: Any): jt.m_2<List<Item>> = feed.resolveItems(items as List<Item>)
}
