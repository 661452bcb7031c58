/*
 * Relays a country pick and its filter from the country list adapter to the
 * PublicationsFilterView's current listener. The listener is read on each click, so nothing
 * happens while it is null.
 */
package com.evsanor.pressreader.android.publications.view

import app.publications.browse.CountryListAdapter
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import app.catalog3.CountryItem

/**
 * Forwards country clicks to the [PublicationsFilterView] listener
 */
internal class PublicationsFilterCountryForwarder(
        private val publicationsFilterView: PublicationsFilterView
) : CountryListAdapter.OnCountryClickListener {

    override fun onCountryClick(country: CountryItem, newFilter: NewspaperFilter) {
        publicationsFilterView.listener?.onCountrySelected(country, newFilter)
    }
}
