/*
 * Matches when there are at least four ArticleItem entries, the first two have images, and the
 * third and fourth each score at least 250; reports layout type 406.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class FourLongTextRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            // Score is 1.5 × text length plus lead length, with a missing text or lead counted as
            // 0; text 100 and lead 100 give 150 + 100 = 250, just enough.
            it.size >= size()
                    && it[0].article.image != null
                    && it[1].article.image != null
                    && (it[2].article.getText(true)?.text?.length ?: 0) * 1.5 + (it[2].article.getLead()?.length ?: 0) >= 250.0
                    && (it[3].article.getText(true)?.text?.length ?: 0) * 1.5 + (it[3].article.getLead()?.length ?: 0) >= 250.0
        }
    }

    override fun size(): Int {
        return 4
    }

    override fun getType(): Int {
        return 406
    }
}
