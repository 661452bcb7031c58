package app.checkout

import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.iap.IapProduct
import java.util.LinkedList

/**
 * Merges a freshly loaded issues response into the view model's response and reloads the payment options.
 */
class IssuesMergeLambda(val viewModel: PaymentViewModel) : Function2<GetIssuesResponse?, Throwable?, Unit> {
    override fun invoke(issuesResponse: GetIssuesResponse?, throwable: Throwable?) {
        val self = viewModel

        // On a null response the current data stays as it is; payment options are still reloaded
        // below.
        if (issuesResponse != null) {
            // putAll keeps earlier issues and overwrites any with the same key.
            self.getIssuesResponse().issues.putAll(issuesResponse.issues)
            self.getIssuesResponse().details = issuesResponse.details
            // A missing product list becomes an empty one, never null.
            self.getIssuesResponse().products = issuesResponse.products ?: LinkedList<IapProduct>()
        }

        self.loadPaymentOptions(false)
    }
}
