package app.checkout

import app.events.IssueRefreshEvent
import com.google.firebase.messaging.c0_2

class IssueLoadAction(private val viewModel: PaymentViewModel) : Function1<IssueRefreshEvent, Unit> {
    override fun invoke(event: IssueRefreshEvent) {
        // Loading is set before branching, so both paths start in the loading state.
        viewModel.loading.k(true)

        // With no issue cid nothing is fetched, and payment options load directly.
        if (viewModel.issuesResponse.issueCid != null) {
            val single = viewModel.issueRepository.fetchIssues(
                    viewModel.issuesResponse.issueCid,
                    viewModel.issuesResponse.issueDate,
                    viewModel.issuesResponse.isFree,
                    viewModel.issuesResponse.service
            ).p(fu.a_2.c)
                .j(kt.a_2.a())
            val observer = qt.d_2(c0_2(IssuesMergeLambda(viewModel)))
            single.d(observer)
            // The observer is registered so that disposing the view model's disposables cancels
            // the request.
            viewModel.disposables.b(observer);
        } else {
            viewModel.loadPaymentOptions(false)
        }
    }
}
