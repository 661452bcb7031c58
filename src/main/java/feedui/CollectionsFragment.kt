package feedui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.article.actions2.ReadingSource
import app.catalog.loaders.fetchOwner
import app.collections.bookmark.FeedAdapter
import app.feed.BookmarksFeed
import app.feed.FeedBase
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import services.ServiceProvider

/**
 * The bookmarks screen of the reading flow: the bookmarks of the selected collection
 * ([ARG_SELECTED_COLLECTION]) of the signed-in user's profile ([ARG_PROFILE], looked up when not
 * given). Opened without a collection, it shows the feed handed to it through [createFeedAdapter].
 */
open class CollectionsFragment : FlowFragment() {

    /** Title set before the view existed; shown once it does. */
    private var pendingTitle: String? = null

    private var viewReady = false

    /** Whether the screen's toolbar is there to carry the title. */
    val useToolbar: Boolean
        get() = viewReady

    /** The title view of the toolbar; only while [useToolbar]. */
    val mToolbarTitle: TextView
        get() = spinner

    override fun getDataSource(): ReadingSource? = ReadingSource.Bookmarks

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewReady = true
        pendingTitle?.let { setTitleText(it) }
        val collection = arguments?.getParcelable<Collection>(ARG_SELECTED_COLLECTION) ?: return
        val service = ServiceProvider.getService() ?: return
        val profileId = arguments?.get(ARG_PROFILE) as? String
        if (profileId != null) {
            showBookmarks(BookmarksFeed(service, profileId, collection), collection)
        } else {
            // The signed-in user's own profile names the bookmarks.
            subscription.add(
                service.fetchOwner("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ owner ->
                        val id = owner.profileId
                        if (id != null && view.isAttachedToWindow) {
                            showBookmarks(BookmarksFeed(service, id, collection), collection)
                        }
                    }, { error -> xz.a_2.a(error) })
            )
        }
    }

    private fun showBookmarks(feed: BookmarksFeed, collection: Collection) {
        adapter = createFeedAdapter(feed)
        recyclerView?.setAdapter(adapter)
        setTitleText(collection.name ?: "")
    }

    /** An adapter listing [feed]'s rows in this flow. */
    fun createFeedAdapter(feed: FeedBase): FeedAdapter = FeedAdapter(
        feed,
        internalListener,
        flowViewModel.pdfDocumentController,
        flowViewModel.feedMode,
        ReadingSource.Bookmarks,
        null
    )

    /** Shows the title in the toolbar. */
    fun updateToolbar() {
        mToolbarTitle.visibility = if (mToolbarTitle.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    /** Sets the screen's title; kept until the view exists when it does not yet. */
    fun setTitleText(title: String) {
        pendingTitle = title
        if (useToolbar) {
            setSpinnerText(title)
            pendingTitle = null
        }
    }

    companion object {
        const val ARG_HAS_BACK_NAVIGATION = "hasBackNavigation"
        const val ARG_PROFILE = "profile"
        const val ARG_SELECTED_COLLECTION = "selected_collection"
        const val ARG_COLLECTIONS = "collections"
    }
}
