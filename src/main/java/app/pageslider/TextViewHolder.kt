/*
 * Page slider holder that shows a page's section title only when the section text differs from the
 * page index.
 */
package app.pageslider

import android.view.View
import android.widget.TextView
import app.article.IssuePage

class TextViewHolder(itemView: View) : PageSliderViewHolder(itemView) {

    override fun bindTitle(page: IssuePage?, textView: TextView) {
        // For example, page 3 with section "3" is hidden as GONE, while section "Sports" is bound.
        if (page != null && page.pageIndex.toString() != page.section) {
            bindText(page, textView)

            // A double page checks the previous page and a single page checks the next one. If
            // that neighbour shares the section, the title is VISIBLE; otherwise it is INVISIBLE
            // and keeps its space.
            val adjacentPage = if (page.layout.isDoublePage)
                page.getPreviousPage()
            else page.getNextPage()

            textView.visibility =
                if (adjacentPage != null && adjacentPage.section == page.section) View.VISIBLE else View.INVISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

}
