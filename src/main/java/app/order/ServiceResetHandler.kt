/*
 * Handles every ServiceEvent the same way, ignoring its contents, by calling updateFilters with
 * null on the owner.
 */
package app.order

import app.events.ServiceEvent
import com.evsanor.pressreader.android.ui.IssueViewModel

class ServiceResetHandler(val owner: IssueViewModel) : (ServiceEvent) -> Unit {
    override fun invoke(event: ServiceEvent) {
        owner.updateFilters(null)
    }
}
