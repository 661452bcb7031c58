/*
 * Filters a list by the wrapped NewspaperFilter's criteria through FilterFactory.filter and
 * returns that call's result as is.
 */
package app.search

import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

class NewspaperListFilter(val filter: NewspaperFilter): (List<Any>) -> List<Any> {

    override fun invoke(list: List<Any>): List<Any> {
        return FilterFactory.filter(list, filter.criteria, 2)

    }
}
