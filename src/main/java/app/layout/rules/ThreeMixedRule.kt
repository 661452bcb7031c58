/*
 * Matches when there are at least three ArticleItem entries, the first has no image, text of 90+
 * characters and a lead of 250+, and the second and third both have images; layout type 413.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class ThreeMixedRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            it.size >= size()
                    && it[0].article.image == null
                    && it[1].article.image != null
                    && it[2].article.image != null
                    && (it[0].article.getText(true)?.text?.length ?: 0 >= 90)
                    && (it[0].article.getLead()?.length ?: 0 >= 250)
        }
    }

    override fun size(): Int {
        return 3
    }

    override fun getType(): Int {
        return 413
    }
}
