/*
 * Passes a click on a table of contents row to the listener, along with that row's PageSection.
 */
package app.toc

import android.view.View
import app.article.PageSection

class SectionClickListener(private val section: PageSection, private val listener: TocAdapter.TocItemListener) :
    View.OnClickListener {

    override fun onClick(v: View) {
        listener.onItemSelected(section)
    }
}
