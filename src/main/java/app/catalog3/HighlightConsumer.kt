/*
 * Handles a consumed value by id. Ids 0 and 1 pass the value to a wrapped function. Any other id
 * marks the NewspaperView's related articles as primary when their slugs appear at a corner of a
 * PageGrid cell.
 */
package app.catalog3

import app.layout.PageGrid
import com.evsanor.pressreader.android.NewspaperView

class HighlightConsumer(val id: Int, val target: Any) : mt.e_2<Any?> {
    override fun accept(throwable: Any?) {
        when(id) {
            1, 0 -> {
                val t = this.target as (Any?) -> Any?
                t(throwable)
                return
            }
            else -> {
                val t = this.target as NewspaperView
                val node = throwable as PageGrid

                val loa = t.pageDisplay.articleLoader
                val table = HashSet<String>()

                // Every row from 0 to lastRowIndex and every column from 0 to that row's
                // lastColumnIndex are visited inclusively. With lastRowIndex 1 and
                // lastColumnIndex(0) of 2, row 0 covers cells 0, 1 and 2; null cells are skipped.
                var i = 0
                while (i < node.lastRowIndex() + 1) {
                    var j = 0
                    while (j < node.lastColumnIndex(i) + 1) {
                        val h = node.cellAt(i, j)
                        if (h != null) {
                            table.add(h.bottomRightSlug)
                            table.add(h.bottomLeftSlug)
                            table.add(h.topRightSlug)
                            table.add(h.topLeftSlug)
                        }
                        j++
                    }
                    i++
                }

                // Related items whose slugName is in the set get isPrimary set to true. Others
                // keep their current flag and are never reset to false.
                for (article in loa.loadArticles()) {
                    val infos = article.collectRelated(true, true)
                    for (info in infos) {
                        if (table.contains(info.slugName)) {
                            info.isPrimary = true
                        }
                    }
                }

                return
            }
        }
    }
}
