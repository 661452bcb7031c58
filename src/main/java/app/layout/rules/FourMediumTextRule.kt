/*
 * Matches when there are at least four ArticleItem entries, the first two have images, and the
 * third and fourth each have text longer than 30 characters; layout type 407.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class FourMediumTextRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            // A null text counts as length 0, so it fails the length checks.
            it.size >= size()
                    && it[0].article.image != null
                    && it[1].article.image != null
                    && (it[2].article.getText(true)?.text?.length ?: 0) > 30
                    && (it[3].article.getText(true)?.text?.length ?: 0) > 30
        }
    }

    override fun size(): Int {
        return 4
    }

    override fun getType(): Int {
        return 407
    }
}
