/*
 * Copies the rows in order, dropping those of type 8 when the feed's hideAds is set.
 */
package app.feed

import app.feed.items.Item

class ItemTypeFilter(private val feed: BookmarksFeed) : (List<Item>) -> List<Item> {

    override fun invoke(items: List<Item>): List<Item> {
        return mutableListOf<Item>().apply {
            for (item in items) {
                if (feed.hideAds && item.type == 8) continue
                add(item)
            }
        }
    }

}
