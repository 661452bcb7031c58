/*
 * Handles pull-to-refresh by showing the spinner and building a new adapter over a fresh
 * HomeFeedDataProvider that has no service. The new adapter reuses the fragment's listener,
 * view-model hooks and night mode. It also gets a RefreshCompleteRunnable, which attaches the
 * fragment's adapter and clears the spinner when it runs.
 */
package app.homefeed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evsanor.pressreader.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx

class RefreshListener(
    private val refreshLayout: SwipeRefreshLayoutEx,
    private val fragment: HomeFeedFragment,
) : SwipeRefreshLayout.OnRefreshListener
{
    override fun onRefresh()
    {
        // Sets the spinner explicitly so it shows even when the refresh was started from code
        // rather than by a swipe.
        refreshLayout.isRefreshing = true
        val source = HomeFeedDataProvider(null)
        val listener = ListenerWrapper(fragment.internalListener)
        val viewListener = fragment.viewModel.viewListener
        val pagePicker = fragment.viewModel.pagePicker
        val refreshComplete = RefreshCompleteRunnable(fragment)
        val newAdapter = HomeFeedFragment.createAdapter(
            source = source,
            listener = listener,
            viewListener = viewListener,
            pagePicker = pagePicker,
            nightMode = fragment.nightMode,
            refreshComplete = refreshComplete
        )
        // The fragment holds the new adapter before RefreshCompleteRunnable runs, so that runnable
        // attaches this adapter and not the old one.
        fragment.adapter = newAdapter
    }
}
