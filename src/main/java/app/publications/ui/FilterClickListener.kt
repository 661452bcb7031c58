/*
 * Ties a click to one newspaper filter. A click reports that filter to the toolbar's
 * filterListener and does nothing while none is set.
 */
package app.publications.ui

import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar

class FilterClickListener(private val filter: NewspaperFilter, private val toolbar: PublicationsToolbar) : View.OnClickListener {
    override fun onClick(view: View?) {
        toolbar.filterListener?.onFilterSelected(filter)
    }
}
