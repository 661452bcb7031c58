/*
 * Holds one search result: the filter, the hub items to show and the choices for each filter
 * dimension. Title, subtitle, sections and showAll default from the filter unless passed
 * explicitly, offset starts at 0, and filters stay visible unless hideFilters is set.
 */
package app.hub

import app.branding2.DalraVanConfigurationItem
import app.book.BookCategory
import app.catalog3.Category
import app.catalog3.CountryItem
import app.catalog3.Language
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.RegionsInfo

data class SearchResultVM(
    val filter: NewspaperFilter,
    val newspapers: List<HubItemView<*>>,
    val countries: List<CountryItem?>,
    val categories: List<Category?>,
    val languages: List<Language?>,
    val regions: RegionsInfo? = null,
    val customCategories: List<Category>? = null,
    val bookCategories: List<BookCategory?>? = null,
    val offset: Int = 0,
    val hideFilters: Boolean = false,
    val dalraVanConfiguration: DalraVanConfigurationItem? = null,
    val title: String? = filter.title,
    val subtitle: String? = filter.parentName,
    val sections: List<String> = filter.sections,
    val promotions: List<HubItemView<*>>? = null,
    val showAll: Boolean = filter.showAllTab,
)
