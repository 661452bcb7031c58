package app.homefeed

import android.os.Bundle
import android.view.View
import app.article.actions2.ReadingSource
import app.collections.bookmark.FeedAdapter
import app.feed.HomeFeedSource
import com.evsanor.pressreader.android.flow.base.FlowFragment

/**
 * The home feed (top news) of the reading flow: the server's home feed items paged by token through
 * [HomeFeedSource], optionally with one article ([ARG_INJECT_ARTICLE_ID]) placed into it.
 */
class HomeFeedFragment : FlowFragment() {

    /** The analytics event of the feed waiting to be reported. */
    val eventTracker = HomeFeedEventTracker()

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
    }
}
