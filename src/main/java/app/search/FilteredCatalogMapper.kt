/*
 * Re-sorts a loaded newspaper list by the filter's sort type through FilterFactory.sortNewspapers;
 * the filter's other fields do not affect the result.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class FilteredCatalogMapper(val filter: NewspaperFilter) : Function1<List<Issue>, Any?> {
    override fun invoke(list: List<Issue>): Any? {
        return FilterFactory.sortNewspapers(list, this.filter.sortType, 2)
    }
}
