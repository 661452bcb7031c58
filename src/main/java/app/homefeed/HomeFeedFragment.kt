package app.homefeed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.collections.bookmark.FeedAdapter
import app.feed.FeedBase
import app.feed.HomeFeedSource
import app.flow.FlowViewModel
import app.galsalix.FeedViewHolderFactory
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx
import device.DeviceUtils
import homefeed.HomeFeedCallbacks

/**
 * The home feed (top news) of the reading flow: the server's home feed items paged by token through
 * [HomeFeedSource], optionally with one article ([ARG_INJECT_ARTICLE_ID]) placed into it.
 */
class HomeFeedFragment : FlowFragment() {

    /** The analytics event of the feed waiting to be reported. */
    val eventTracker = HomeFeedEventTracker()

    /** The views that show a pull-to-refresh of the feed. */
    class RefreshViews(val swipeLayout: SwipeRefreshLayoutEx?)

    /** The refresh state of the feed: its views, once a refresh layout is attached. */
    class RefreshState(val views: RefreshViews?)

    var refreshState: RefreshState? = null

    val swipeLayout: SwipeRefreshLayoutEx?
        get() = refreshState?.views?.swipeLayout

    /** The article to scroll to once the feed is shown again; empty when none. */
    var pendingArticleName: String = ""

    /** The list position (and its offset) to restore once the feed is shown again. */
    var pendingScrollPosition: Int = RecyclerView.NO_POSITION
    var pendingScrollOffset: Int = 0

    /** Whether the app shows its night theme. */
    val nightMode: Boolean
        get() = DeviceUtils.isNightMode()

    /** The menu popup of the feed's actions. */
    val dialog: app.reader.views.SafeListPopup
        get() = actionWindow

    /** The flow's view model, shared with the parent fragment. */
    val viewModel: FlowViewModel
        get() = flowViewModel

    /** Pull-to-refresh on [layout] reloads the feed into a new adapter (see [RefreshListener]). */
    fun attachRefreshLayout(layout: SwipeRefreshLayoutEx) {
        refreshState = RefreshState(RefreshViews(layout))
        layout.setOnRefreshListener(RefreshListener(layout, this))
    }

    override fun getDataSource(): ReadingSource? = ReadingSource.TopNews

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FeedAdapter(
            HomeFeedSource(arguments?.getString(ARG_INJECT_ARTICLE_ID)),
            internalListener,
            flowViewModel.pdfDocumentController,
            flowViewModel.feedMode,
            ReadingSource.TopNews,
            null
        )
        recyclerView?.setAdapter(adapter)
    }

    companion object {
        const val ARG_INJECT_ARTICLE_ID = "inject_article_id"

        /**
         * A feed adapter of [source] without sections; [refreshComplete] runs once its first
         * page has loaded or failed. The rows read the night theme themselves, [nightMode] is
         * the state the adapter was built in.
         */
        @JvmStatic
        fun createAdapter(
            source: FeedBase,
            listener: HomeFeedCallbacks,
            viewListener: feedview.FeedViewListener?,
            pagePicker: PagePicker,
            nightMode: Boolean,
            refreshComplete: Runnable
        ): FeedAdapter = FeedAdapter(
            source,
            FeedViewHolderFactory(),
            listener,
            viewListener,
            pagePicker,
            ReadingSource.TopNews,
            false,
            refreshComplete,
            refreshComplete,
            null
        )
    }
}
