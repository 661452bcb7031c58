/*
 * Lets an event through only when the current issue response has no service or its service has the
 * same name as the event's.
 */
package app.checkout

import app.events.ServiceChangedEvent

class IssueServiceFilter(private val viewModel: PaymentViewModel) : Function1<ServiceChangedEvent, Boolean> {
    override fun invoke(event: ServiceChangedEvent): Boolean {
        return viewModel.getIssuesResponse().service == null
                || event.service.getName() == viewModel.getIssuesResponse().service.getName()
    }
}
