/*
 * Matches when there are at least eight ArticleItem entries and the first eight all have an image,
 * reporting layout type 408.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class EightImagedRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let { items ->
            if (items.size >= size() && items.take(size()).filterNot { it.article.image == null }.size == size()) {
                true
            } else {
                false
            }
        }
    }

    override fun size(): Int {
        return 8
    }

    override fun getType(): Int {
        return 408
    }
}
