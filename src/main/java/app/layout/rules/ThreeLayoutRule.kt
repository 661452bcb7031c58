/*
 * Matches when there are at least three ArticleItem entries: the first has no image, text of 60+
 * and a lead of 350+; the second has no image and a lead of 350+; the third has an image. Layout
 * type 414.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class ThreeLayoutRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            (it.size >= size()
                    && it[0].article.image == null
                    && (it[0].article.getText(true)?.text?.length ?: 0 >= 60)
                    && (it[0].article.getLead()?.length ?: 0 >= 350))

                    && it[1].article.image == null
                    && (it[1].article.getLead()?.length ?: 0 >= 350)

                    && it[2].article.image != null
        }
    }

    override fun size(): Int {
        return 3
    }

    override fun getType(): Int {
        return 414
    }
}
