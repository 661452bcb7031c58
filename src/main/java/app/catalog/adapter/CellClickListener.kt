/*
 * Forwards a row click to one of two listeners, chosen by kind. Kind 0 treats source as a
 * CellAdapter and payload as a catalog cell, and reports its Issue. Any other kind treats them as
 * a CategoryView and a BookCategory and passes along the view's section. A null listener makes the
 * click a no-op.
 */
package app.catalog.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.book.BookCategory
import app.publications.browse.CategoryView
import cells.CellInfo
import com.evsanor.pressreader.android.core.catalog.Issue

class CellClickListener(
    private val source: RecyclerView.Adapter<*>,
    private val payload: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = source as CellAdapter
                val info = payload as CellInfo
                adapter.itemClickListener?.onItemClick(
                    (info as CellInfo.CatalogCellInfo).catalogItem as Issue
                )
            }
            else -> {
                val team = source as CategoryView
                val cat = payload as BookCategory
                team.categoryListener?.onCategoryClick(cat, team.section)
            }
        }
    }
}
