/*
 * Picks the newspaper source for filter from a Boolean. True hands the prepared items to jt.s_2.i.
 * False loads newspapers for filter from the loader's catalog provider and passes them through
 * DispatchingCallback to FilteredCatalogMapper, which re-sorts them by the filter's sort type.
 */
package app.search

import app.catalog2.DispatchingCallback
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

internal class CatalogLoadSwitch(
    val items: ArrayList<Issue>,
    val loader: NewspapersLoader,
    val filter: NewspaperFilter
) : Function1<Boolean, Any?> {

    override fun invoke(it: Boolean): Any? {
        return if (it) {
            jt.s_2.i(items)
        } else {
            wt.r_2(
                loader.catalogProvider.value.loadNewspapers(filter),
                DispatchingCallback(1, FilteredCatalogMapper(filter))
            )
        }
    }
}
