package app.details

import android.view.View
import app.banners.FilterItem
import app.di4.PressReaderApp
import app.hub.HubViewModelContract
import app.navigation.NavTabType
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar

/**
 * Base of the catalog sections (the hub and the publication lists): the toolbar and filter panel
 * they share, the view model they show, and the filter choices they hand to a parent that is a
 * [FilterListener].
 */
abstract class BaseSectionFragment : BaseFragment2() {

    /** A parent screen that opens what its child sections' filters select. */
    interface FilterListener {
        fun openFilter(filter: NewspaperFilter)

        fun openFilterItem(filter: NewspaperFilter, view: View?)

        /** A filter changed in a child's toolbar: opens what it selects. */
        fun onFilterChanged(filter: NewspaperFilter) = openFilterItem(filter, null)

        /** A filter picked from a child's search: opens the catalog for it. */
        fun onFilterSelected(filter: NewspaperFilter) = openFilter(filter)
    }

    var toolbar: PublicationsToolbar? = null

    var filterView: PublicationsFilterView? = null

    abstract fun getViewModel(): HubViewModelContract

    open fun getSectionTitle(): String = ""

    /** The same title as [getSectionTitle]. */
    val sectionTitle: String
        @JvmName("sectionTitleText") get() = getSectionTitle()

    /** The text searched for in this section, if any. */
    open val searchQuery: String?
        get() = null

    /** Drops the content shown; sections whose content comes from their view model keep it. */
    open fun clearContent() {}

    open fun clearSearchFocus() {}

    /** The bottom navigation bar, to mark this section's tab. */
    fun getNavController(): NavTabType = PressReaderApp.getInstance().getNavTabType()

    /** The section's items were loaded, with the filter items that go with them. */
    open fun onItemsLoaded(items: List<FilterItem>?, bool: Boolean) {
        updateResults(items, bool)
    }

    /** The filter panel stays open only while filters are to be shown. */
    open fun updateResults(filterItems: List<FilterItem>?, showFilters: Boolean) {
        if (!showFilters || filterItems.isNullOrEmpty()) {
            filterView?.hide()
        }
    }

    /**
     * Hands the filter, and the view it was picked from, to a parent that opens filters; without
     * such a parent (a list opened on the main router) the filter's list opens on this section's
     * router, as a filter panel's publication choice does ([FilterPanelUpdater]).
     */
    fun showFilter(filter: NewspaperFilter?, view: View?) {
        if (filter == null) return
        val parent = parentFragment as? FilterListener
        if (parent != null) {
            parent.openFilterItem(filter, view)
        } else {
            val hasCriteria = filter.collectionId != null || filter.categories.isNotEmpty()
            PressReaderApp.getInstance().navigationController.showResults(routerFragment, filter, hasCriteria, !hasCriteria)
        }
    }
}
