/*
 * When chosen, closes the sort popup and switches the shared filter to rate order. It then applies
 * the filter to the toolbar and tells the details listener.
 */
package app.publications.ui

import app.menu.MenuItem2
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar

internal class ToolbarSortRateListener(
    private val toolbar: PublicationsListToolbar,
    private val filter: NewspaperFilter
) : MenuItem2.PermissionListener {

    override fun onSortSelected(kioskFeatures: Int) {
        toolbar.sortPopup?.dismiss()
        // The filter is changed in place, so every holder of this filter object sees the new
        // order.
        filter.sortType = NewspaperFilter.SortOrder.Rate
        toolbar.applyFilter(filter)
        toolbar.detailsListener?.onFilterChanged(filter)
    }
}
