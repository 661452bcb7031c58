/*
 * Matches when there are at least six ArticleItem entries and none of the first six has an image,
 * reporting layout type 409.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class SixTextOnlyRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            // filterNot removes the items with an image, so the count equals 6 only when all six
            // lack one.
            if (it.size >= size() && it.take(size()).filterNot { it.article.image != null }.size == size()) {
                true
            } else {
                false
            }
        }
    }

    override fun size(): Int {
        return 6
    }

    override fun getType(): Int {
        return 409
    }
}
