package app.details

import app.hub.PublicationsListViewModel
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar

/**
 * A tap on the list's title hands the list's filter to the bar's [listener] (the parent screen); a
 * filter the bar changed opens its list.
 */
class DetailsListener(
    private val fragment: PublicationsListFragment,
    private val listener: PublicationsToolbar.Listener?,
) : PublicationsListToolbar.DetailsListener {

    override fun onDetailsClick() {
        val model = fragment.getViewModel() as PublicationsListViewModel
        listener?.onFilterChanged(model.searchRepository.filter)
    }

    /**
     * The list's bar changed its filter (a sort was picked): the list of that filter opens, through
     * the parent that opens filters or, without one, on the list's router ([BaseSectionFragment.showFilter]).
     */
    override fun onFilterChanged(filter: NewspaperFilter) {
        fragment.showFilter(filter, null)
    }
}
