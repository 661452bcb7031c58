/*
 * Rebuilds the owner's filters from a new FiltersState only when the incoming key equals the order
 * helper's current service key. Other keys are ignored.
 */
package app.order

import com.evsanor.pressreader.android.ui.IssueViewModel
import app.core.OrderHelper.ServiceKey

class SourceEventHandler(val owner: IssueViewModel) : (ServiceKey) -> Unit {

    override fun invoke(event: ServiceKey) {
        if (owner.orderHelper.serviceKey.key == event.key) {
            owner.updateFilters(FiltersState(owner))
        }
    }
}
