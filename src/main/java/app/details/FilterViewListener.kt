package app.details

import app.book.BookCategory
import app.catalog3.Category
import app.catalog3.CountryItem
import app.catalog3.Language
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.Region
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView

/**
 * The filter panel of a catalog section: a picked choice closes the panel and its filter is handed
 * on, through [BaseSectionFragment.showFilter], to the parent that opens filters.
 */
class FilterViewListener(private val fragment: BaseSectionFragment) : PublicationsFilterView.Listener {

    override fun onRegionSelected(region: Region) = select(region.filter)

    override fun onCategorySelected(category: Category, filter: NewspaperFilter?) = select(filter)

    override fun onCountrySelected(country: CountryItem, filter: NewspaperFilter) = select(filter)

    override fun onLanguageSelected(language: Language, filter: NewspaperFilter) = select(filter)

    override fun onSortSelected(category: BookCategory, filter: NewspaperFilter) = select(filter)

    /** A tap on the panel's control closes it. */
    override fun onFilterClick() {
        fragment.filterView?.hide()
    }

    private fun select(filter: NewspaperFilter?) {
        fragment.filterView?.hide()
        fragment.showFilter(filter, null)
    }
}
