/*
 * Matches when there are at least four ArticleItem entries and the first four all have an image,
 * reporting layout type 403.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class FourImagedRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            // The size check runs first, so the indexed reads below never go out of bounds.
            it.size >= size()
                && it[0].article.image != null
                && it[1].article.image != null
                && it[2].article.image != null
                && it[3].article.image != null
        }
    }

    override fun size(): Int {
        return 4
    }

    override fun getType(): Int {
        return 403
    }
}
