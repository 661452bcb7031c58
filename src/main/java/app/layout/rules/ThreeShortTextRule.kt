/*
 * Matches when there are at least three ArticleItem entries and the first has an image, text of at
 * least 45 characters and a lead of at least 300; layout type 401.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class ThreeShortTextRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            it.size >= size()
                    && it[0].article.image != null
                    && (it[0].article.getText(true)?.text?.length?:0 >= 45)
                    && (it[0].article.getLead()?.length?:0 >= 300)
        }
    }

    override fun size(): Int {
        return 3
    }

    override fun getType(): Int {
        return 401
    }
}
