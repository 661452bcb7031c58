/*
 * Completion callback for an issues request: it clears the loading flag, merges a successful
 * response into the view model's stored one, and then either verifies the purchase or shows
 * payment options.
 */
package app.checkout

import com.evsanor.pressreader.android.core.GetIssuesResponse
import java.util.LinkedList

class IssuesLoadCallback(private val viewModel: PaymentViewModel) : Function2<GetIssuesResponse?, Throwable?, Unit> {
    override fun invoke(getIssuesResponse: GetIssuesResponse?, throwable: Throwable?) {
        viewModel.loading.postValue(false)
        when (getIssuesResponse) {
            // A null response leads to payment options whether or not throwable is set; the
            // throwable itself is never read.
            null -> viewModel.loadPaymentOptions(true)
            else -> {
                viewModel.getIssuesResponse().properties.apply {
                    // putAll merges, so stored properties that the new response lacks keep their
                    // old values.
                    putAll(getIssuesResponse.properties)
                     viewModel.getIssuesResponse().issues = getIssuesResponse.issues
                    // A null product list is replaced with an empty LinkedList, so the stored list
                    // is never null after a response arrives.
                    viewModel.getIssuesResponse().iapProducts = getIssuesResponse.iapProducts ?: LinkedList()
                }
                // A result of "0" starts verification with no purchase and no login flag; any
                // other result, or none, shows payment options.
                if ("0" == viewModel.getIssuesResponse().properties["result"]) {
                    viewModel.verifyPurchase(null, null, true)
                } else {
                    viewModel.loadPaymentOptions(true)
                }
            }
        }
    }
}
