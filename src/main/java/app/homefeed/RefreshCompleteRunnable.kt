/*
 * Attaches the fragment's current adapter to its recycler view and stops the refresh spinner,
 * skipping any view that is null.
 */
package app.homefeed

class RefreshCompleteRunnable(val controller: HomeFeedFragment)
    : Runnable
{
    override fun run()
    {
        controller.recyclerView?.setAdapter(controller.adapter)
        controller.refreshState?.views?.apply {
            swipeLayout?.isRefreshing = false
        }
    }
}
