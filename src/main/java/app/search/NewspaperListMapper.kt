/*
 * Sorts the newspapers that DefaultCatalogLoader loads by the filter's sort type, using the same
 * FilterFactory.sortNewspapers call that FilteredCatalogMapper makes.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class NewspaperListMapper(val filter: NewspaperFilter) : Function1<List<Issue>, Any?> {
    override fun invoke(newspapersList: List<Issue>): Any? {
        return FilterFactory.sortNewspapers(newspapersList, this.filter.sortType, 2)
    }
}
