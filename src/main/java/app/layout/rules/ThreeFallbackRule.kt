/*
 * Matches when there are at least three ArticleItem entries and the first has text of 30+
 * characters with a lead of 350+, or text of 60+ with a lead of 150+; layout type 415.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class ThreeFallbackRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            it.size >= size()
                    && ((it[0].article.getText(true)?.text?.length?:0 >= 30 && it[0].article.getLead()?.length?:0 >= 350)
                    || (it[0].article.getText(true)?.text?.length?:0 >= 60 && it[0].article.getLead()?.length?:0 >= 150))
        }
    }

    override fun size(): Int {
        return 3
    }

    override fun getType(): Int {
        return 415
    }
}
