/*
 * Matches when there are at least three ArticleItem entries and the first has an image; the second
 * and third are not checked. Layout type 411.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class ThreeImagedRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            it.size >= size()
                    && it[0].article.image != null
        }
    }

    override fun size(): Int {
        return 3
    }

    override fun getType(): Int {
        return 411
    }
}
