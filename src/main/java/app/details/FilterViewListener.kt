package app.details

import app.book.BookCategory
import app.catalog3.Category
import app.catalog3.CountryItem
import app.catalog3.Language
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.Region
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView

/**
 * The filter panel of a catalog section: a picked country, language or category narrows the
 * section's filter; the panel closes and the filter is handed on, through
 * [BaseSectionFragment.showFilter], to the parent that opens filters.
 */
class FilterViewListener(private val fragment: BaseSectionFragment) : PublicationsFilterView.Listener {

    override fun onRegionSelected(region: Region) = select(region.filter)

    override fun onCategorySelected(category: Category, filter: NewspaperFilter?) =
        select(filter?.narrowed("category." + category.slug, category.displayName) { categories = listOf(category) })

    override fun onCountrySelected(country: CountryItem, filter: NewspaperFilter) =
        select(filter.narrowed("country." + country.isoCode, country.name) { this.country = country })

    override fun onLanguageSelected(language: Language, filter: NewspaperFilter) =
        select(filter.narrowed("language." + language.iso, language.name) { this.language = language })

    override fun onSortSelected(category: BookCategory, filter: NewspaperFilter) = select(filter)

    /** A tap on the panel's control closes it. */
    override fun onFilterClick() {
        fragment.filterView?.hide()
    }

    /**
     * A copy of the list's filter narrowed by the picked choice ([narrow]), titled with the
     * choice's [name] and keyed [key], as the catalog's own country filters are
     * ([app.banners.BannerDataBuilder]).
     */
    private fun NewspaperFilter.narrowed(key: String, name: String?, narrow: NewspaperFilter.() -> Unit): NewspaperFilter =
        clone().apply {
            narrow()
            updateTitle(name)
            setKey(key)
        }

    private fun select(filter: NewspaperFilter?) {
        fragment.filterView?.hide()
        fragment.showFilter(filter, null)
    }
}
