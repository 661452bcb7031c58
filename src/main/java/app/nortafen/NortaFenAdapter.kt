/*
 * Home feed adapter built on FeedAdapter. With showHub it lays out fixed hub rows (top ad,
 * newspaper heading and publications, inline ad, expandable RSS heading) and then refreshed feed
 * items. Without the hub it lists a heading, a publication row and an optional inline ad for each
 * newspaper in hubState. Ad counts from the download manager fix the hub row indices at
 * construction, and clearItems relies on them. Clicks from the view holder factory reach
 * clickListener through HubViewClickAdapter, and in flat layout every item gets state 1 instead of
 * computed spans.
 */
package app.nortafen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.collections.bookmark.FeedAdapter
import app.feed.FeedBase
import app.home.StopRefreshRunnable
import app.home.feed.HomeFeedAdapter
import app.publications.PublicationData
import app.publications.home.PublicationsHomeHolder
import app.startup.AppConfiguration
import app.di4.ServiceLocator
import app.viewmodel.items.ExpandableItem
import app.viewmodel.items.FillerItem
import app.galsalix.ParallaxViewHolder
import app.galsalix.SectionHeaderViewHolder
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import feeditems.ListItem
import feedlayout.FeedLayoutFactory
import feedmodels.AdModel
import feedmodels.ArticleItem
import fo.FeedItemModel
import feedmodels.NewspaperHeaderModel
import feedmodels.PublicationModel
import homefeed.HomeFeedCallbacks
import ads.AdScreen
import ads.AdPosition as AdSlot
import ads.AdUnit

class NortaFenAdapter(
    val flatLayout: Boolean,
    provider: FeedBase,
    articlePreviewLayoutManager: PagePicker,
    flowListener: HomeFeedCallbacks,
    val showHub: Boolean,
    doOnComplete: StopRefreshRunnable
) : FeedAdapter(
    provider,
    FeedLayoutFactory.create(flatLayout),
    flowListener,
    null,
    articlePreviewLayoutManager,
    ReadingSource.TopNews,
    false,
    doOnComplete,
    null,
    FillerItem()
) {
    interface ViewClickListener {
        fun onViewClick(view: View);
    }

    val hubState = PublicationData()
    /**
     * This is the number of HOME/TOP ads plus one.
     */
    val homeTopIndex: Int
    val topItemCount: Int
    val trailingStart: Int
    /** The RSS heading row, whose divider follows the first row laid out after it: [trailingStart]. */
    val spacingPosition: Int
        get() = trailingStart
    public var pendingRssFlag: Boolean = false;
    public var clickListener: ViewClickListener? = null;

    init {
        // rss is true only for the PUBLICATIONS_AND_RSS feed type, and it adds the newspaper
        // heading and publications rows.
        val rss = ServiceLocator.getInstance().getAppConfiguration().home.feedType == AppConfiguration.FeedType.PUBLICATIONS_AND_RSS
        homeTopIndex =
            ServiceLocator.getInstance().downloadManager.countAds(arrayOf(Pair(AdScreen.HOME, AdSlot.TOP))) + 1
        val adCount = ServiceLocator.getInstance().downloadManager
                .countAds(arrayOf(
                    Pair(AdScreen.HOME, AdSlot.TOP), Pair(AdScreen.HOME, AdSlot.INLINE))
                )
        // With RSS on, one top ad and one inline ad, topItemCount is 1 + 2 + 2 = 5 and
        // trailingStart is 2 + 2 = 4.
        topItemCount =
            1 + adCount + (if (rss) 2 else 0)
        trailingStart =
            (if (rss) 2 else 0) + adCount

        (viewHolderFactory as HomeFeedAdapter).listener = HubViewClickAdapter(this)


        if (showHub) {
            // Each ad row is added only when the download manager returns that ad, so missing ads
            // shift every later row up by one.
            val top = ServiceLocator.getInstance().downloadManager.findAd(AdScreen.HOME, AdSlot.TOP) as AdUnit.Standard?
            if (top != null) {
                items.add(ListItem(AdModel(top)))
            }

            if (rss) {
                items.add(ListItem(FeedItemModel(FeedItemModel.SectionType.NEWSPAPER)))
                items.add(ListItem(PublicationModel(hubState)))
            }

            val inline = ServiceLocator.getInstance().downloadManager.findAd(AdScreen.HOME, AdSlot.INLINE) as AdUnit.Inline?
            if (inline != null) {
                items.add(ListItem(AdModel(inline)))
            }

            val expandableState = ExpandableItem(FeedItemModel.SectionType.RSS)
            expandableState.expanded = pendingRssFlag
            items.add(ListItem(expandableState))

            // refresh reaches the base class here only because showHub is true in this branch.
            currentPage = -1
            refresh()
        } else {
            // Without the hub the rows come from hubState, which was created just above.
            populateNewspapers();
        }
    }

    override fun clearItems() {
        // Without the hub nothing is cleared.
        if (showHub) {
            // Keep the fixed hub rows and drop everything after them.
            for (i in items.size - 1 downTo trailingStart + 1) {
                items.removeAt(i)
            }
        }
    }

    override fun refresh() {
        // Without the hub, refresh is ignored, so the newspaper rows built at construction stay as
        // they are.
        if (showHub) {
            super.refresh();
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(position, holder as ParallaxViewHolder<*>);
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val parallaxHolder = holder as ParallaxViewHolder<*>
        super.onViewRecycled(parallaxHolder)
        // Publications rows release their controller and save the view's recycler state in the
        // holder before the holder is reused.
        if (holder is PublicationsHomeHolder) {
            val parentView = holder.itemView as PublicationsHomeView
            parentView.controller.release()
            val view = holder.itemView as PublicationsHomeView
            holder.savedState = view.recyclerState
        }
    }

    public fun populateNewspapers() {
        val data = hubState;
        for (paper in data.newspapers) {
            val cid = paper.newspaper.cid
            // Newspapers with no entry in latestIssues are skipped entirely.
            val issue = data.latestIssues[cid];
            if (issue != null) {
                val caption = paper.newspaper.title ?: ""
                val date = paper.newspaper.latestIssueDate
                items.add(ListItem(NewspaperHeaderModel(FeedItemModel.SectionType.NEWSPAPER, caption, cid, date)));
                // Each row gets its own PublicationData with the default filter and only this
                // newspaper's issues.
                items.add(ListItem(PublicationModel(PublicationData(thumbnailUrl = data.thumbnailUrl, filter = FilterFactory.createDefault(), newspapers = ku.e0_2.b, issues = issue))));
                // The inline ad is looked up again for each newspaper, so one may follow every
                // publication row.
                val inline = ServiceLocator.getInstance().downloadManager
                        .findAd(AdScreen.HOME, AdSlot.INLINE) as AdUnit.Inline?
                if (inline != null) {
                    items.add(ListItem(AdModel(inline)))
                }
            }
        }
    }

    override fun bindItem(position: Int, holder: ParallaxViewHolder<*>) {
        super.bindItem(position, holder);
        // Spacing is applied after the base binding, so the divider state set here is the last one
        // applied.
        updateHolderSpacing(position, holder);
    }

    /** [bindItem] under the name the home screen rebinds a row by. */
    fun bindHolder(position: Int, holder: ParallaxViewHolder<*>) = bindItem(position, holder)

    fun updateHolderSpacing(position: Int, holder: ParallaxViewHolder<*>) {
        val item = items[position].item
        // Only the RSS heading in non-flat layout is changed; every other holder is left as the
        // base bind set it.
        val isRssHeading = !flatLayout && item is FeedItemModel && item.sectionType == FeedItemModel.SectionType.RSS
        // The last row has no next item, so an RSS heading there gets its divider hidden.
        val nextItem = if (position + 1 < items.size) {
            items.get(position + 1).item
        } else null

        // The divider is shown when the RSS heading is followed by an article without a section.
        val inBundle = nextItem is ArticleItem && nextItem.article.section == null
        if (holder is SectionHeaderViewHolder && isRssHeading) {
            holder.setBottomDividerVisible(inBundle)
        }
    }

    override fun setSpans(result: List<ListItem>): List<ListItem> {
        if (flatLayout) {
            for (item in result) {
                // Flat layout skips the base span calculation and sets state 1 on every item.
                item.setState(1)
            }
            return result;
        } else {
            return super.setSpans(result)
        }
    }
}
