/*
 * Matches any list with three or more ArticleItem entries, regardless of their content, reporting
 * layout type 412.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class ThreeItemsRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            it.size >= size()
        }
    }

    override fun size(): Int {
        return 3
    }

    override fun getType(): Int {
        return 412
    }
}
