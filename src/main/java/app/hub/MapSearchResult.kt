/*
 * Turns a search Result into a Result holding a SearchResultVM. When the repository filter is a
 * bare FeaturedByHotSpot, cached featured publications are wrapped as featured document items and
 * appended. The filter lists come from the search result, except countries, which narrow to the
 * owner's chosen country when one is set.
 */
package app.hub

import app.core.Result
import app.services.ServiceProvider
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.model.toFeaturedDocument

internal class MapSearchResult(
    private val owner: PublicationsListViewModel
) : (Result<PublicationsSearchResult>?) -> Result<SearchResultVM> {

    override fun invoke(t: Result<PublicationsSearchResult>?): Result<SearchResultVM> {
        val items = ArrayList<HubItemView<*>>()
        val filter0 = owner.searchRepository.filter
        // Featured items are added only when all five narrowing fields are null; any set category,
        // country, language, region or custom category skips them.
        if (filter0.type == NewspaperFilter.Type.FeaturedByHotSpot &&
            filter0.category == null &&
            filter0.country == null &&
            filter0.language == null &&
            filter0.region == null &&
            filter0.customCategory == null
        ) {
            val featured = owner.featuredContentRepository.cachedPublications
            items.addAll(
                featured.map { hub ->
                    HubItemView.FeaturedContentDocument(
                        HubItem.FeaturedDocumentItem(hub.toFeaturedDocument())
                    )
                }
            )
        }
        // A null t or null data leaves vm null.
        val vm = t?.data?.let { source ->
            val filter = owner.filter
            val serviceEnabled = ServiceProvider.getCurrent()?.isEnabled == true
            // Search newspapers come first and featured items last: 3 newspapers and 2 featured
            // give 5 entries in that order.
            val combined = owner.toHubItems(source.newspapers) + items
            // Filters are hidden only for a FeaturedByHotSpot result while the current service is
            // enabled; a missing service counts as disabled.
            SearchResultVM(
                source.filter,
                combined,
                filter?.country?.let { listOf(it) } ?: source.countries,
                source.categories,
                source.languages,
                source.regions,
                source.customCategories,
                hideFilters = source.filter.type == NewspaperFilter.Type.FeaturedByHotSpot && serviceEnabled
            )
        }
        // t!! throws when t is null, so callers must pass a non-null Result.
        return t!!.copyWithData(vm)
    }
}
