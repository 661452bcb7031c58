/*
 * On a click, packs the regions, the filter and the clicked view into a region filter event and
 * publishes it through the model's state.
 */
package app.publications.ui

import android.view.View
import app.filter.popup.RegionFilterItem
import app.hub.HubViewModelContract
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.RegionsInfo

internal class RegionsClickListener(
    private val regions: RegionsInfo?,
    model: HubViewModelContract,
    private val filter: NewspaperFilter
) : View.OnClickListener {

    private val model: HubViewModelContract = model

    override fun onClick(view: View) {
        // Without region info the click is ignored, and state is not touched.
        if (regions == null) return
        val event = RegionFilterItem(
            filter,
            regions,
            view
        )
        model.state.value = event
        // Cleared right after the set, so state does not keep holding the event.
        model.state.value = null
    }
}
