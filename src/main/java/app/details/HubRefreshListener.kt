package app.details

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.hub.PublicationsHubViewModel

/** Pulling the hub down reloads its catalog through the hub's view model. */
class HubRefreshListener(private val fragment: PublicationsHubFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        (fragment.getViewModel() as PublicationsHubViewModel).refresh()
    }
}
