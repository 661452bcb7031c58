package app.details

import app.hub.PublicationsListViewModel
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar

/** A tap on the list's title hands the list's filter to the bar's [listener] (the parent screen). */
class DetailsListener(
    private val fragment: PublicationsListFragment,
    private val listener: PublicationsToolbar.Listener?,
) : PublicationsListToolbar.DetailsListener {

    override fun onDetailsClick() {
        val model = fragment.getViewModel() as PublicationsListViewModel
        listener?.onFilterChanged(model.searchRepository.filter)
    }

    override fun onFilterChanged(filter: NewspaperFilter) {
        listener?.onFilterChanged(filter)
    }
}
