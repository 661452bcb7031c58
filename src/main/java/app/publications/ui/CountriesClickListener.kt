/*
 * On a click, packs the country list, the filter and the clicked view into a country filter event
 * and publishes it through the model's state.
 */
package app.publications.ui

import android.view.View
import app.catalog3.CountryItem
import app.filter.popup.CountryFilterItem
import app.hub.HubViewModelContract
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

internal class CountriesClickListener(
    private val filter: NewspaperFilter,
    model: HubViewModelContract,
    private val countries: List<CountryItem>
) : View.OnClickListener {

    private val model: HubViewModelContract = model

    override fun onClick(view: View) {
        val event = CountryFilterItem(
            filter,
            countries,
            view
        )
        model.state.value = event
        // Reset to null right after the set, so state does not keep holding the event.
        model.state.value = null
    }
}
