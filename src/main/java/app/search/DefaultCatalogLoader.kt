/*
 * Turns a non-empty list of issues into a newspaper load for one service. It builds an all-mode
 * NewspaperFilter that holds the list, that service and the configured sort type. It loads through
 * the loader's catalog provider and sorts the result with NewspaperListMapper. An empty list
 * yields an empty list through jt.s_2.i without any load.
 */
package app.search

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration
import com.evsanor.pressreader.android.publications.model.Type
import com.evsanor.pressreader.android.publications.model.toNewspaperFilterSortType
import java.util.Collections

internal class DefaultCatalogLoader(
    val service: Service,
    val loader: ServiceCatalogLoader
) : Function1<List<Issue>, Any?> {

    override fun invoke(list: List<Issue>): Any? {
        if (list.isNotEmpty()) {
            val mode = NewspaperFilter.Mode.All

            // Sort order comes from the first categories section of the hub configuration
            val section = PubHubConfiguration.getPubHubConfiguration().items.find {
                listOf(Type.Categories).contains(it.type)
            }
            // Falls back to Rate when no categories section exists, when that section has no sort,
            // or when its sort maps to null.
            val sortType = section?.sort?.toNewspaperFilterSortType() ?: NewspaperFilter.SortType.Rate
            // Restricts the filter to this single service.
            val singletonList = Collections.singletonList(service)
            val newspaperFilter = NewspaperFilter(
                mode,
                "",
                sortType,
                null,
                null,
                false,
                false,
                list,
                singletonList,
                -167772168
            )
            return wt.r_2(
                loader.catalogProvider.value.loadNewspapers(newspaperFilter),
                ListMapperAdapter(NewspaperListMapper(newspaperFilter))
            )
        }
        // An empty input skips the provider call entirely.
        return jt.s_2.i(emptyList<Any>())
    }
}
