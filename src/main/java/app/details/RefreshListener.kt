/*
 * Forwards a swipe-to-refresh gesture to the hub fragment's view model, which performs the
 * refresh.
 */
package app.details

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(
    private val hubFragmentBase: PublicationsHubFragment
) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        hubFragmentBase.viewModel.refresh()
    }

}
