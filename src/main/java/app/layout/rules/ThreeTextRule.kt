/*
 * Matches when there are at least three ArticleItem entries, the first has an image, and 1.5 × its
 * text length plus its lead length is at least 350; layout type 410.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class ThreeTextRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            it.size >= size()
                    && it[0].article.image != null
                    && (it[0].article.getText(true)?.text?.length ?: 0) * 1.5 + (it[0].article.getLead()?.length ?: 0) >= 350.0
        }
    }

    override fun size(): Int {
        return 3
    }

    override fun getType(): Int {
        return 410
    }
}
