/*
 * Matches when there are at least five ArticleItem entries and the first three carry an image; the
 * fourth and fifth may lack one. Reports layout type 405.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class FiveItemsRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            it.size >= size()
                    && it[0].article.image != null
                    && it[1].article.image != null
                    && it[2].article.image != null
        }
    }

    override fun size(): Int {
        return 5
    }

    override fun getType(): Int {
        return 405
    }
}
