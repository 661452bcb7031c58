/*
 * Turns a filter-button click into a popup filter item, pushes it through the presenter's state,
 * then sets that state back to null.
 */
package com.evsanor.pressreader.android.publications.view

import android.view.View
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import filters.FilterItem
import app.catalog3.CountryItem
import app.catalog3.Language
import app.filter.popup.CountryFilterItem
import app.filter.popup.LanguageFilterItem
import app.filter.popup.NewspaperFilterItem
import app.hub.EventSource

internal class FilterButtonsClickHandler(
        private val filterPresenter: EventSource,
        private val filter: NewspaperFilter,
        private val countries: List<CountryItem>,
        private val languages: List<Language>
) : FilterButtonsView.Listener {


    override fun onFilterButtonClick(newFilter: FilterItem, itemView: View) {
        // The kind picks the item. Kind 6 builds a country item from the held filter and country
        // list, and kind 7 a language item from the held filter and language list. Any other kind
        // wraps the clicked button's own filter. In every case the clicked view goes along.
        filterPresenter.state.setValue(
                when (newFilter.kind) {
                    6 -> CountryFilterItem(filter, countries, itemView)
                    7 -> LanguageFilterItem(filter, languages, itemView)
                    else -> NewspaperFilterItem(newFilter.filter, itemView)
                }
        )
        // Setting null straight after leaves the state empty once the click is handled, so each
        // click sets it from null.
        filterPresenter.state.setValue(null)
    }
}
