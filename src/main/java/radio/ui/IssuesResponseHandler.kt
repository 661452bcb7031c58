package radio.ui

import app.core.CollectionsResultMapper
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.RouterFragment

class IssuesResponseHandler(
    private val fragment: RadioFragment,
    private val presenter: PressReaderApp
) : CollectionsResultMapper.ResponseListener {

    // From interface CollectionsResultMapper$ResponseListener
    override fun onIssuesLoaded(response: GetIssuesResponse) {
        // A first load opens the issues from the activity.
        presenter.getConnectivityMonitor().openIssues(fragment.getActivity(), response)
    }

    // From interface CollectionsResultMapper$ResponseListener
    override fun onIssuesReloaded(response: GetIssuesResponse) {
        val dialogRouter: RouterFragment? = fragment.getDialogRouter()
        // A reload shows the issues inside the dialog router. With no router the result is dropped
        // silently.
        dialogRouter?.let {
            presenter.getConnectivityMonitor().showIssues(it, response, false)
        }
    }
}
