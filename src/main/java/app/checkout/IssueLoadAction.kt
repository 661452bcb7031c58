/*
 * Handles a service-change event for the payment screen by posting loading as true, then either
 * fetching issues for the current issue response and handing them to IssuesMergeLambda, or, when
 * there is no issue cid, going straight to loading payment options.
 */
package app.checkout

import app.events.ServiceChangedEvent
import com.google.firebase.messaging.c0_2

class IssueLoadAction(private val viewModel: PaymentViewModel) : Function1<ServiceChangedEvent, Unit> {
    override fun invoke(event: ServiceChangedEvent) {
        viewModel.loading.postValue(true)

        if (viewModel.getIssuesResponse().issueCid != null) {
            val single = viewModel.issueRepository.getIssues(
                    viewModel.getIssuesResponse().issueCid!!,
                    viewModel.getIssuesResponse().issueDate!!,
                    viewModel.getIssuesResponse().includeSupplements,
                    viewModel.getIssuesResponse().service
            ).p(fu.a_2.c)
                .j(kt.a_2.a())
            val observer = qt.d_2(c0_2(IssuesMergeLambda(viewModel)))
            single.d(observer)
            // The observer is kept in the view model's disposables alongside its other
            // subscriptions.
            viewModel.disposables.add(observer)
        } else {
            viewModel.loadPaymentOptions(false)
        }
    }
}
