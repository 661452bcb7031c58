/*
 * Extends EventSource with a filterData holder that carries every filter option at once.
 * FilterData bundles categories, countries and languages with optional regions and optional
 * top-level filters.
 */
package app.hub

import androidx.lifecycle.a0_2
import app.banners.FilterItem
import app.catalog3.Category
import app.catalog3.CountryItem
import app.catalog3.Language
import com.evsanor.pressreader.android.publications.model.RegionsInfo

interface HubViewModelContract : EventSource {

    val filterData: a0_2<FilterData>

    data class FilterData(
            val categories: List<Category>,
            val countries: List<CountryItem>,
            val languages: List<Language>,
            val regions: RegionsInfo?,
            val topLevelFilters: List<FilterItem>?)
}
