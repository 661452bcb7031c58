/*
 * Routes the result of an issues request to the app's connectivity monitor. A success shows the
 * issue against the fragment's activity, and an error shows the issues through the fragment's
 * dialog router.
 */
package radio.ui

import app.core.OrderHelper
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.RouterFragment

class IssuesResponseHandler(
    private val fragment: RadioFragment,
    private val presenter: PressReaderApp
) : OrderHelper.ResponseListener {

    // From interface OrderHelper$ResponseListener
    override fun onSuccess(response: GetIssuesResponse?) {
        presenter.getConnectivityMonitor().showIssue(fragment.getActivity(), response)
    }

    // From interface OrderHelper$ResponseListener
    override fun onError(response: GetIssuesResponse?) {
        // When the fragment has no dialog router, nothing is shown for the error.
        val dialogRouter: RouterFragment? = fragment.dialogRouter
        dialogRouter?.let {
            presenter.getConnectivityMonitor().showIssues(it, response, false)
        }
    }
}
