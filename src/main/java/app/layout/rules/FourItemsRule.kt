/*
 * Matches any list with four or more ArticleItem entries, whatever their content; other element
 * types are not counted. Layout type 402.
 */
package app.layout.rules

import app.sorting.ListFilter
import feed.ArticleItem
import java.util.LinkedList

class FourItemsRule: ListFilter {
    override fun matches(data: LinkedList<*>): Boolean {
        return data.filterIsInstance(ArticleItem::class.java).let {
            it.size >= size()
        }
    }

    override fun size(): Int {
        return 4
    }

    override fun getType(): Int {
        return 402
    }
}
