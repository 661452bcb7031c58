/*
 * Feed holder for a bookmarked page set. bind gets the source label and masthead either at once
 * from a locally found issue with metadata or, failing that, asynchronously from page details
 * mapped through ProfileTrackerRepository. Both paths end in bindPageSet, which fills pages,
 * source, page count, date, background and click handlers. The async subscription sits in a
 * CompositeDisposable that unbind clears, along with the single-image load, so results arriving
 * after unbind are dropped.
 */
package app.galsalix

import android.view.View
import android.widget.TextView
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.di4.PressReaderApp
import app.images.AvatarLoader
import app.logging.Logger
import app.pagesets.PageSetItem
import app.publications.ui.FilterClickListener2
import app.theme.ThemeUtils
import config.ConfigProvider
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView
import app.catalog.loaders.PageSetApi
import app.feedevents.FeedViewListener
import app.feeditems.Item
import homefeed.HomeFeedCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PageSetViewHolder(view: View) : FeedViewHolder<Item>(view) {
    val statusView: TextView = view.findViewById(R.id.status)
    val pagesAmountView: TextView = view.findViewById(R.id.tv_pages_amount)
    val dateView: TextView = view.findViewById(R.id.tv_date)
    val pageSetView = view.findViewById<PageSetView>(R.id.pages_frame)
    val menuView: View = view.findViewById(R.id.image_contextMenu)
    /**
     * Holds pending page-detail subscriptions. clear disposes them but keeps the container usable
     * for the next bind.
     */
    private val loader = CompositeDisposable()
    /**
     * Service from the latest bind; it is readable from outside but assigned only inside bind.
     */
    var service: Service? = null
        private set

    override fun unbind() {
        pageSetView.singleImage?.let { AvatarLoader.clear(pageSetView.context, it) }
        loader.clear()
    }

    override fun bind(
        service: Service,
        item: Item,
        listener: HomeFeedCallbacks,
        feedListener: FeedViewListener?,
        articlePreviewLayoutManager: PagePicker,
        mode: ReadingSource
    ) {
        // Smart cast: throws if the item is not a PageSetFeedItem, and otherwise types the item as
        // one for the rest of bind.
        item as PageSetFeedItem
        this.service = service
        val pageSet = item.pageSet

        // The outcome of this local lookup picks the path. An issue with metadata is bound
        // immediately; anything else goes through the page-details request.
        val issue = PressReaderApp.getInstance().libraryRepository.findIssue(null, pageSet.cid)

        if (issue != null && issue.metadata != null) {
            val context = statusView.context
            val mastheadHeight =
                context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
            val isNightMode = ThemeUtils.isNightMode(context)
            // Uses the colour masthead only outside night mode and otherwise the white one, so
            // night mode uses whiteImageId even when both ids exist. The URL is the base URL plus
            // the image id, PNG encoding, and the masthead height in pixels.
            val imageUrl = issue.metadata?.let { metadata ->
                when {
                    (metadata.colorImageId != null && !isNightMode) ->
                        "${ConfigProvider.instance.get()?.baseUrl}${metadata.colorImageId}?encoding=png&height=${mastheadHeight}"
                    (metadata.whiteImageId != null) ->
                        "${ConfigProvider.instance.get()?.baseUrl}${metadata.whiteImageId}?encoding=png&height=${mastheadHeight}"
                    else -> null
                }
            }

            this.bindPageSet(
                pageSet,
                issue.title,
                imageUrl,
                issue.available,
                listener,
                articlePreviewLayoutManager
            )

        } else {
            // Fallback path: page details are mapped to a destination with a title and logoUrl and
            // delivered on the main thread. Availability is always passed as false here.
            val sourceMapper = ProfileTrackerRepository(service)
            (PageSetApi.pageDetails(
                service,
                pageSet.issueId
            ) as jt.s_2<Any>)
                .map { sourceMapper(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { destination ->
                        bindPageSet(
                            pageSet,
                            destination.title,
                            destination.logoUrl,
                            false,
                            listener,
                            articlePreviewLayoutManager
                        )
                    },
                    { exception ->
                        Logger.Companion.instance.debug(exception)
                        // On failure, the error is logged at debug level and the pages are still
                        // bound, only without a source label or image.
                        bindPageSet(
                            pageSet,
                            null,
                            null,
                            false,
                            listener,
                            articlePreviewLayoutManager
                        )
                    }
                ).also {
                    // Tracked so that unbind can cancel the request before it finishes.
                    loader.add(it)
                }
        }
    }

    /**
     * Final step shared by both bind paths. pages must be non-empty, and its first element must be
     * a PageSetItem, because the date is read from it.
     */
    private fun bindPageSet(
        pageSet: PageSet,
        sourceLabel: String?,
        sourceImageUrl: String?,
        available: Boolean,
        listener: HomeFeedCallbacks,
        pagePicker: PagePicker
    ) {
        pageSetView.outerPaddingNeeded = false
        val pages = pageSet.pages
        pageSetView.setPages(pages, pageSet.selection, available, false, listener, pagePicker)
        SourceViewHelper.bindSource(statusView, sourceLabel, sourceImageUrl)
        // Uses the singular string for exactly one page and the plural one otherwise. The page
        // count fills the format placeholder, so 3 pages gives the plural text with 3.
        val textResId =
            if (pages.size == 1)
                R.string.article_flow_bookmarks_page_set_page_amount
            else
                R.string.article_flow_bookmarks_page_set_pages_amount
        pagesAmountView.text = String.format(pagesAmountView.context.getString(textResId), pages.size)
        var backgroundResId: Int
        // With more than one page, adds 2dp of right and bottom padding plus the stacked
        // background. One page gets no padding and a transparent background.
        if (pages.size > 1) {
            pageSetView.setPadding(
                0,
                0,
                DeviceUtils.dpToPx(2),
                DeviceUtils.dpToPx(2)
            )
            backgroundResId = R.drawable.bookmarks_multiple_page_set_background

        } else {
            pageSetView.setPadding(0, 0, 0, 0)
            backgroundResId = android.R.color.transparent
        }
        pageSetView.setBackgroundResource(backgroundResId)
        // Throws on an empty list or when the first page is not a PageSetItem.
        val page = pages.get(0)
        val pageSetItem = page as PageSetItem
        val d = pageSetItem.displayDate
        dateView.text = d
        itemView.setOnClickListener(PageSetClickListener(pageSet, listener))
        menuView.setOnClickListener(FilterClickListener2(listener, pageSet, this, 1))
    }

    companion object {
        const val VIEW_TYPE: Int = 0

    }
}
