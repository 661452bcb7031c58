/*
 * Shows a library screen as a grid list: a downloaded-items header, optional ad banners, a row
 * bound to the library view model, then a bookmarks header followed by articles from a read-later
 * provider. onCreateView inflates and adjusts the layout, then calls setupRecycler, which builds
 * the adapter, its observers, the scroll listener and the grid layout. It also adds fixed top and
 * bottom banners and listens for article events. onViewCreated rebuilds the list when the current
 * service id changed or a reload was flagged. Observers live in two containers that onDestroyView
 * clears.
 */
package app.layout

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.guardian.editions.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

import app.ads.AdvertisementViewBuilder
import app.advertising.Advertisement
import app.article.Article
import app.article.actions2.ReadingSource
import app.article.ui.PagePicker
import app.galsalix.ParallaxViewHolder
import app.galsalix.SectionHeaderViewHolder
import app.articleset.ArticleDownloads
import articles.ArticleSet
import articles.Comment
import app.banners.Banner
import app.banners.BannerPosition
import app.banners.BannerType
import app.bus.EventBus
import app.collections.bookmark.FeedAdapter
import app.component.AppBootstrap
import app.di4.ServiceLocator
import app.events.ArticleEvent
import app.extensions.G
import app.extensions.P0
import app.extensions.f0
import app.extensions.h
import app.extensions.k0
import app.extensions.m0
import app.extensions.r
import app.extensions.s
import app.extensions.k
import app.extensions.l
import app.feed.CachedCollectionProvider
import app.feed.FeedBase
import app.feed.ReadLaterFactory
import app.feed.model.ArticleItem
import app.feed.model.BannerItemModel
import fo.FeedItemModel
import feeditems.ListItem
import app.feedlayout.LayoutTypes
import app.grid.SpanSizeLookupFactory
import app.library2.BookPurchaseHandler
import app.library2.OpenNewspaperHelper
import app.mylibrary.MyLibraryViewModel
import app.navigation.TabNavigation
import app.reader.views.WebPage
import app.services.ServiceProvider
import app.utils.DeviceUtils
import app.viewmodel.items.SeparatorItem
import app.viewmodel.items.ViewModelItem
import app.views.ViewUtils
import brivatia.BaseArticleFragment
import homefeed.ArticleBinder
import homefeed.HomeFeedCallbacks
import java.util.Date
import kotlin.math.abs
import kotlin.math.min

/**
 * Serves as the HomeFeedCallbacks for the adapter and the sticky header, so their clicks and
 * binding requests land here; several of these callbacks have empty bodies.
 */
class MyLibraryFragment : BaseArticleFragment()
        , HomeFeedCallbacks {

    /**
     * Assigned in onAttach only when the app component is available; setupRecycler reads it from
     * onCreateView, so a missing component makes that first access throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MyLibraryViewModel
    private lateinit var advertisementViewBuilder: AdvertisementViewBuilder
    /**
     * Null until setupRecycler first runs, so refreshItem and the settings assignment in
     * onViewCreated do nothing before then.
     */
    private var adapter: DownloadedAdapter? = null
    /**
     * Set from DeviceUtils.isTablet() in onCreateView before setupRecycler reads it, and passed to
     * the adapter and the span lookup.
     */
    private var showBanner = false
    /**
     * Set when an article event arrives while the fragment is not added, or when the downloaded
     * header is bound; onViewCreated consumes it and forces a full rebuild.
     */
    private var needsReload = false
    /**
     * Captured when the fragment is constructed and compared in onViewCreated to detect a change
     * of service.
     */
    private var serviceId = ServiceProvider.getCurrentService()?.id
    /**
     * The provider the adapter pages articles from; a refresh rebuild replaces it, and the same
     * instance is passed along when an article is opened.
     */
    var sortOrder: CachedCollectionProvider<*> = ReadLaterFactory.createReadLaterProvider()
    /**
     * Holds the adapter and view-model observers; it is cleared at the start of each setupRecycler
     * and in onDestroyView.
     */
    private val disposables = lt.a_2()
    /**
     * Holds the event-bus listener added in onCreateView and is cleared only in onDestroyView.
     */
    private val subscriptions = lt.a_2()

    override fun onRefresh() {
       pageController.openPublications(dialogRouter, null, -1)
    }

    /**
     * Either builds the list for the first time (isRefresh false) or rebuilds it against a fresh
     * provider (isRefresh true). It binds the toolbar actions to the view model, creates or reuses
     * the adapter, rewires the observers, and then replaces the decorations, the scroll listener
     * and the grid layout manager before the adapter is attached.
     */
    private fun setupRecycler(
        isRefresh: Boolean,
        recycler: RecyclerView,
        toolbar: Toolbar,
        toolbarActions: ToolbarActionsView,
        stickyContainer: View,
        bannerHolder: View
    ) {
        // A fresh provider makes the rebuilt adapter start from new data rather than from pages
        // already loaded.
        if (isRefresh)
            sortOrder = ReadLaterFactory.createReadLaterProvider()

        viewModel.run {
            toolbarActions.bind(this)
            // While loading, the banner holder is pushed down by the toolbar height and the
            // toolbar actions are shown; when loading ends, both changes are undone.
            isLoadingSubject.l { loading: Boolean ->
                bannerHolder.apply {
                    if (loading) {
                        ViewUtils.setMargins(this, context.resources.getDimensionPixelOffset(R.dimen.toolbar_height), null)
                    } else {
                        ViewUtils.setMargins(this, 0, null)
                    }
                }
                toolbarActions.visibility = if (loading) View.VISIBLE else View.GONE
            }
        }

        // The adapter is reused when the view is recreated without a refresh, so its items and
        // paging state survive.
        if (adapter == null || isRefresh)
            adapter = DownloadedAdapter(showBanner, sortOrder, recycler.context, this, viewModel)

        // Clearing first stops observers from an earlier setup from still updating headers of a
        // replaced adapter.
        disposables.d()
        adapter?.let { adapter ->
            val pagingObserver = qt.k_2<Any?>({ _ ->
                recycler.G(adapter.bookmarkHeaderIndex)?.let {
                    // Reads the current adapter field rather than the captured one, so the
                    // bookmarks header of whichever adapter is attached at emission time is
                    // updated.
                    this@MyLibraryFragment.adapter?.updateBookmarkHeader(it as ParallaxViewHolder<*>)
                }
            }, ot.a_2.e, ot.a_2.c)
            // Each paging emission re-evaluates whether the bookmarks header divider should show,
            // since the first article row may have just arrived.
            adapter.pagingSubject.d(pagingObserver)
            disposables.b(pagingObserver)

            val itemsObserver = qt.k_2<Any?>({ _ ->
                recycler.G(0)?.let {
                    this@MyLibraryFragment.adapter?.updateDownloadedHeader(it as ParallaxViewHolder<*>)
                }
            }, ot.a_2.e, ot.a_2.c)
            // Changes in the downloaded item list can switch the header's "show all" label on or
            // off, so they refresh row 0.
            viewModel.itemsSubject.k(kt.a_2.a()).d(itemsObserver)
            disposables.b(itemsObserver)

            val rowsObserver = qt.k_2<Any?>({ _ ->
                recycler.G(0)?.let {
                    this@MyLibraryFragment.adapter?.updateDownloadedHeader(it as ParallaxViewHolder<*>)
                }
            }, ot.a_2.e, ot.a_2.c)
            // The row count feeds the same comparison as the item list, so it also refreshes row
            // 0.
            viewModel.rowsSubject.k(kt.a_2.a()).d(rowsObserver)
            disposables.b(rowsObserver)
        }

        // Reads the column count from an integer resource through a TypedValue, whose data field
        // holds the integer.
        val columnCount = TypedValue().run {
            recycler.resources.getValue(R.integer.rss_column_count, this, true)
            data
        }

        // Loops calling f0(0) until itemDecorationCount reaches zero.
        while (recycler.itemDecorationCount > 0) recycler.f0(0)
        // A new listener is created on every setup, so its accumulated scroll distance starts
        // again from zero.
        recycler.h(StickyScrollListener(toolbar, stickyContainer, bannerHolder))

        val layoutManager = GridLayoutManager(recycler.context, columnCount)
        adapter?.let {
            // Only set when an adapter exists; the lookup depends on the banner flag, the adapter
            // rows and the column count.
            layoutManager.spanSizeLookup = SpanSizeLookupFactory.create(showBanner, it, columnCount)
        }
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
    }

    /**
     * Rebinds the row of [article], or all rows from the list offset on when no article is given.
     */
    fun refreshItem(article: Article?) {
        // Does nothing before the adapter exists.
        adapter?.let { adapter ->
            val items = adapter.items
            val listOffset = adapter.listOffset

            if (article != null) {
                var position = -1

                // Matches by title against the section's articles and keeps the first match; every
                // entry is cast to Article, so any other type throws ClassCastException.
                for (i in 0 until adapter.section.getArticles().size) {
                    if (article.title == (adapter.section.getArticles()[i] as Article).title) {
                        position = i
                        break
                    }
                }

                // Converts the article index into an adapter position. With both banners,
                // listOffset is 5, so index 3 becomes 8. When no title matches, -1 becomes
                // listOffset - 1, the bookmarks header row, which is then rebound instead.
                position += listOffset

                // Position 0, the downloaded header, is excluded, as is anything past the end of
                // the list.
                if (position in 1 until items.size) {
                    // Looks the recycler up again by id, so nothing happens once the view is gone.
                    val holder = view?.findViewById<RecyclerView>(R.id.recycler_view)?.G(position)
                    // A holder of the expected type is rebound directly; otherwise the adapter is
                    // notified so the row binds when it is next laid out.
                    if (holder is ParallaxViewHolder<*>) {
                        adapter.bindItem(position, holder)
                    } else {
                        adapter.notifyItemChanged(position)
                    }
                }
            } else {
                // Without an article, every row from the first article on is marked changed. With
                // listOffset 3 and 10 items, that is the range 3 to 9, a count of 7.
                if (items.size > listOffset) {
                    adapter.notifyItemRangeChanged(listOffset, items.size - listOffset)
                }
            }
        }
    }

    override fun onArticleSaved(article: Article) {
        // Opens the article through the page controller, passing the current provider.
        pageController.openArticle(dialogRouter, null, article, sortOrder)
    }

    override fun onArticleShared(article: Article) {
        // NO-OP
    }

    override fun onArticleTapped(article: Article, onTapOrigin: String?) {
        // NO-OP
    }

    override fun onItemClicked(pageSet: ArticleSet, anchor: View) {
        // NO-OP
    }

    override fun onArticleAction(article: Article, action: Comment?) {
        // NO-OP
    }

    override fun onArticleRemoved(article: Article) {
        // Opens article details through the main router when the activity exposes one.
        pageController.openArticleDetails(activityAsMain?.getMainRouter(), article)
    }

    override fun onNavigateUp() {
        view?.run {
            findViewById<RecyclerView>(R.id.recycler_view)?.run {
                // Picks between k0(0) and m0(0) on the recycler by comparing
                // verticalScrollbarPosition with five times the recycler height. For example, a
                // height of 800 needs a value above 4000 for k0.
                if (verticalScrollbarPosition > height * 5)
                    k0(0)
                else
                    m0(0)
            }
        }
    }

    override fun onRetry() {
        // NO-OP
    }

    override fun onArticleRead(article: Article) {
        // NO-OP
    }

    override fun onSectionSelected(section: HomeFeedSection) {
        // NO-OP
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun onArticleLongClick(view: View?, article: Article) {
        // Downloading requires an active service that supports article downloads; otherwise the
        // sign-in screen is shown.
        ServiceLocator.getInstance().serviceManager.getActiveService().also { service ->
            if (service != null && ArticleDownloads.isAvailable(service)) {
                // refreshItem runs on the progress callback, on success and on error, so the row
                // is rebound whatever the outcome.
                ArticleDownloads.download(service, article, { refreshItem(article) })
                    .f(kt.a_2.a())
                    .a(qt.f_2({ refreshItem(article) }, { _: Throwable -> refreshItem(article) }))
            } else {
                ServiceLocator.getInstance().navigationController.showSignIn(dialogRouter, false, false, null)
            }
        }
    }

    override fun onBottomReached() {
        // NO-OP
    }

    override fun bindTitleAndDate(type: FeedItemModel.SectionType, view: TextView, headline: String?, date: Date?) {
        // Only the downloaded section header reacts. It flags a reload so that onViewCreated
        // rebuilds the list on return, and opens the archive fragment through the router fragment.
        if (type == FeedItemModel.SectionType.DOWNLOADED) {
            needsReload = true
            val navigationController = ServiceLocator.getInstance().navigationController
            val router = routerFragment
            val fragment = navigationController.fragmentFactory.createArchiveFragment(Bundle(0))
            // Nothing opens when routerFragment is null.
            router?.openFragment(fragment, navigationController.tagFor(fragment))
        }
    }

    override fun bindImage(type: FeedItemModel.SectionType, view: ImageView) {
        // NO-OP
    }

    override fun onAttach(context: Context) {
        // The view model and ad builder are obtained before super.onAttach.
        AppBootstrap.instance?.appComponent?.let { component ->
            viewModel = component.myLibraryViewModel()
            advertisementViewBuilder = component.coreComponent.advertisementViewBuilder()
        }

        ServiceLocator.getInstance().run {
           val features = appConfiguration.features
           activity?.let {
               // When either collections feature is on, the screen is reported as a collection
               // with id "all", followed by a collections-opened event; otherwise it is reported
               // as a plain screen. No analytics are sent when the activity is null.
               if (features.collectionsEnabled || features.allCollectionsEnabled) {
                   analyticsManager.trackCollectionScreen(
                       it, Collection().apply {
                           id = "all"
                           name = "All"
                           type = 1
                       }
                   )

                   analyticsManager.trackCollectionsOpened()
               } else {
                   analyticsManager.trackScreen(it)
               }
           }
        }

        super.onAttach(context)
    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
        // Opens the newspaper with purchase options marked as both downloaded and selected.
        OpenNewspaperHelper.openWithOptions(activityAsBase, BookPurchaseHandler.PurchaseOptions(newspaperInfo).apply {
            isDownloaded = true
            isSelected = true
        }, null)
    }

    /**
     * Builds its fixed leading rows in init and leaves the article rows to the base FeedAdapter.
     * The fragment passes its showBanner value as offlineOnly, which selects the layout types, the
     * span handling and whether the bookmarks header divider is managed.
     */
    class DownloadedAdapter(
        private val offlineOnly: Boolean
        , provider: FeedBase
        , context: Context
        , listener: ArticleBinder
        , val downloadedViewModel: MyLibraryViewModel
    ) : FeedAdapter(
        provider
        , LayoutTypes.create(offlineOnly)
        , listener
        , null
        , PagePicker(context, 0, 0)
        , ReadingSource.Bookmarks
        , false
        , null
        , null
        , SeparatorItem()) {
        /**
         * Position of the first article row: one past the bookmarks header.
         */
        val listOffset: Int
        /**
         * Index of the bookmarks header. It is 2, 3 or 4, depending on how many banners init
         * added.
         */
        val bookmarkHeaderIndex: Int

        override fun shouldUseSections() = false

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Every holder is cast, so a view type producing any other holder throws
            // ClassCastException.
            bindItem(position, holder as ParallaxViewHolder<*>)
        }

        override fun setSpans(result: MutableList<ListItem>): MutableList<ListItem> {
            return if(offlineOnly) {
                // In offline-only mode, every item gets state 1 and the list is returned
                // unchanged, skipping the base span logic.
                result.onEach {
                    it.setState(1)
                }
            } else {
                super.setSpans(result)
            }
        }

        override fun bindItem(position: Int, holder: ParallaxViewHolder<*>) {
            // After the base binding, the two headers are refreshed whenever their rows are bound,
            // so the labels and divider reflect the latest data.
            super.bindItem(position, holder)
            if(position == 0) updateDownloadedHeader(holder)
            if(position == bookmarkHeaderIndex) updateBookmarkHeader(holder)
        }

        fun updateBookmarkHeader(holder: ParallaxViewHolder<*>) {
            val items = items
            val header = items[bookmarkHeaderIndex].item

            // Applies only outside offline-only mode and only when the row really is the bookmarks
            // header. The divider shows when the next row holds an ArticleItem. With the header at
            // 2 and 3 items, 3 < 3 fails and the divider stays hidden.
            if(!offlineOnly && holder is SectionHeaderViewHolder && header is FeedItemModel && header.sectionType == FeedItemModel.SectionType.BOOKMARKS) {
                holder.setBottomDividerVisible(
                    if(bookmarkHeaderIndex + 1 < items.size) items[bookmarkHeaderIndex + 1]
                        .item?.let { it is ArticleItem } ?: false
                    else false
                )
            }
        }

        fun updateDownloadedHeader(holder: ParallaxViewHolder<*>) {
            val items = items
            val header = items[0].item

            if(holder is SectionHeaderViewHolder && header is FeedItemModel && header.sectionType == FeedItemModel.SectionType.DOWNLOADED) {
                // The "show all" label appears only when both subjects have values and there are
                // more downloaded items than rows. For example, 5 items with 4 rows shows it, and
                // 5 items with 5 rows hides it.
                val downloaded = downloadedViewModel.itemsSubject.s()
                val showAll = downloaded != null
                        && downloadedViewModel.rowsSubject.s() != null
                        && downloaded.size > (downloadedViewModel.rowsSubject.s() ?: 2)
                holder.label.run {
                    visibility = if(showAll) View.VISIBLE else View.GONE
                    // Disabling along with hiding keeps the hidden label from taking clicks.
                    isEnabled = showAll
                }
            }
        }

        init {
            // This local reads the web-view setting and governs the in-list banners, separately
            // from the offlineOnly argument.
            val showBanner = !ServiceLocator.getInstance().appConfiguration.myLibrary.webViewEnabled

            val downloadManager = ServiceLocator.getInstance().downloadManager

            // Rows are header 0, optional top banner, view model row, optional inline banner,
            // bookmarks header, then articles. With both banners shown: bookmarks header at 4,
            // articles from 5; with none: header at 2, articles from 3. The indices are taken from
            // the rows added below.

            items.add(ListItem(FeedItemModel(FeedItemModel.SectionType.DOWNLOADED)))

            // A banner row is added only when the download manager returns one for that position;
            // the cast throws if another banner type is returned.
            if (showBanner) {
                (downloadManager.getBanner(BannerType.DOWNLOADED, BannerPosition.TOP) as Advertisement.TopBanner?)?.run {
                    items.add(ListItem(BannerItemModel(this)))
                }
            }

            items.add(ListItem(ViewModelItem(downloadedViewModel)))

            // Inline banner
            if (showBanner) {
                (downloadManager.getBanner(BannerType.DOWNLOADED, BannerPosition.INLINE) as Advertisement.InlineBanner?)?.run {
                    items.add(ListItem(BannerItemModel(this)))
                }
            }
            // Taken after the optional rows are added, so both indices follow the banners actually
            // present.
            bookmarkHeaderIndex = items.size
            listOffset = bookmarkHeaderIndex + 1
            items.add(ListItem(FeedItemModel(FeedItemModel.SectionType.BOOKMARKS)))
            // Set before refresh() so the first load already uses this page size.
            pageSize = -1
            // Runs from init, so loading starts as soon as the adapter is constructed.
            refresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView has already built the list with isRefresh false; this rebuilds it only when
        // the service id differs from the stored one or a reload was flagged.
        val oldServiceId = serviceId
        ServiceProvider.getCurrentService()?.id.also { newServiceId ->
            serviceId = newServiceId
            if (oldServiceId != newServiceId || needsReload) {
                needsReload = false
                // A rebuild also replaces the provider and the adapter, because isRefresh is true.
                setupRecycler(true, view.findViewById(R.id.recycler_view)
                    , view.findViewById(R.id.toolbar)
                    , view.findViewById(R.id.toolbar_actions)
                    , view.findViewById(R.id.sticky_container)
                    , view.findViewById(R.id.banner_holder)
                )
            }
        }

        // Runs on every view creation, whether or not a rebuild happened.
        adapter?.settings = PagePicker(view.context, 0, 0)
        // The library page loads only when the layout contains the web viewer.
        view.findViewById<KyMWebViewerLayout>(R.id.my_library_webView)?.loadPageContent(WebPage.LIBRARY)
    }

    override fun onResume() {
        super.onResume()
        // Marks the library tab as selected each time the fragment resumes.
        ServiceLocator.getInstance().tabNavigation.select(this, TabNavigation.Tab.MY_LIBRARY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending newspaper-open requests are cancelled along with the observers, since these
        // outlive the view otherwise.
        OpenNewspaperHelper.cancelRequests()
        subscriptions.d()
        disposables.d()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_oem_mylibrary, container, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // By default, the app bar and toolbar are hidden and the recycler loses its padding and
        // scrolling behavior, so it starts at the top of the coordinator.
        view.findViewById<AppBarLayout>(R.id.appbar).visibility = View.GONE
        view.findViewById<View>(R.id.toolbar).visibility = View.GONE
        recyclerView.setPadding(0, 0, 0, 0)

        (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).run {
            behavior = null
        }

        // With the web view enabled, the app bar and web view are shown, the collapsing toolbar is
        // hidden, and the scrolling behavior is restored so the list lays out below the app bar.
        if (ServiceLocator.getInstance().appConfiguration.myLibrary.webViewEnabled) {
            view.findViewById<View>(R.id.appbar).visibility = View.VISIBLE
            view.findViewById<View>(R.id.my_library_webView).visibility = View.VISIBLE
            view.findViewById<View>(R.id.collapsing_toolbar_layout).visibility = View.GONE

            (recyclerView.layoutParams as CoordinatorLayout.LayoutParams).run {
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        }

        // Sticky bookmarks header
        view.findViewById<View>(R.id.sticky_header).run {
            SectionHeaderViewHolder(this).run {
                // The sticky header is bound once as the bookmarks section with this fragment as
                // callbacks, and its divider is kept hidden.
                this.bindSection(FeedItemModel.SectionType.BOOKMARKS, this@MyLibraryFragment)
                setBottomDividerVisible(false)
            }
        }

        // Must be assigned before setupRecycler, which passes it to the adapter and the span
        // lookup.
        showBanner = DeviceUtils.isTablet()

        // Banners
        val bannerHolder = view.findViewById<FrameLayout>(R.id.banner_holder)
        // First build, so the existing adapter and provider are reused when present.
        setupRecycler(
            false
            , recycler = recyclerView
            , toolbar = view.findViewById(R.id.toolbar)
            , toolbarActions = view.findViewById(R.id.toolbar_actions)
            , stickyContainer = view.findViewById(R.id.sticky_container)
            , bannerHolder = bannerHolder
        )

        // Top banner
        (ServiceLocator.getInstance().downloadManager.getBanner(BannerType.DOWNLOADED, BannerPosition.TOPFIXED) as Advertisement.TopBanner?)?.run {
            // When the fixed top banner reports its height, the recycler's margin becomes that
            // height in pixels and the holder's margin is reset.
            bannerHolder.addView(advertisementViewBuilder.createBannerView(
                requireActivity(), this, { _, height ->
                    ViewUtils.setMargins(recyclerView, DeviceUtils.dpToPx(height), null)
                    ViewUtils.setMargins(bannerHolder, 0, null)
                }
            ))
        }

        // Bottom banner
        (ServiceLocator.getInstance().downloadManager.getBanner(BannerType.DOWNLOADED, BannerPosition.BOTTOM) as Advertisement.TopBanner?)?.run {
            // The bottom banner's height becomes the recycler's bottom padding, so the last rows
            // can scroll clear of it.
            view.findViewById<FrameLayout>(R.id.banner_holder_bottom).addView(advertisementViewBuilder.createBannerView(
                requireActivity(), this, { _, height ->
                    recyclerView.setPadding(
                        recyclerView.paddingStart
                        , recyclerView.paddingTop
                        , recyclerView.paddingEnd
                        , DeviceUtils.dpToPx(height)
                    )
                }
            ))
        }
        // Events delivered while the fragment is detached only flag a rebuild for onViewCreated;
        // otherwise the affected row is refreshed at once.
        EventBus.instance.listen(ArticleEvent::class.java)
            .i(kt.a_2.a())
            .j { articleEvent ->
                if (!isAdded) {
                    needsReload = true
                } else {
                    refreshItem(articleEvent.article)
                }
            }.run { subscriptions.b(this) }

        return view
    }

    /**
     * Shows the sticky header and slides the toolbar while the list scrolls.
     */
    class StickyScrollListener(private val toolbar: Toolbar, private val sticky: View, private val banner: View) : RecyclerView.OnScrollListener() {
        /**
         * Sums every dy since this listener was created; it drives the toolbar color.
         */
        private var totalDy = 0
        /**
         * Sixteen dp converted to pixels.
         */
        private val threshold = DeviceUtils.dpToPx(16)

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            totalDy += dy

            // Sticky header
            val lm = recyclerView.layoutManager as GridLayoutManager
            val first = lm.P0()
            // true when lm.r(2) is null or its top is at or above the list top.
            val top = lm.r(2)?.let { it.top <= 0 } ?: true
            // The sticky header shows only when lm.P0() is at least 2 and the row check above
            // holds.
            val show = first >= 2 && top

            sticky.visibility = if (show) View.VISIBLE else View.INVISIBLE
            banner.apply {
                // While the sticky header shows, the banner moves down by the toolbar height so
                // the two do not overlap.
                if(show) {
                    ViewUtils.setMargins(
                        this, banner.context.resources.getDimensionPixelOffset(R.dimen.toolbar_height), null)
                } else {
                    ViewUtils.setMargins(this, 0, null)
                }
            }

            // Toolbar
            if (!show) {
                // The toolbar slides only while the sticky header is hidden.
                val toolbarHeight = toolbar.height.toFloat()
                if (dy > 0) {
                    // Scrolling down shifts the toolbar up by dy with no lower bound; the next
                    // upward scroll clamps it.
                    toolbar.translationY -= dy
                } else {
                    // Upward scrolling first clamps to minus the toolbar height and then moves
                    // back toward 0 without passing it. With height 56, translation -80 and dy
                    // -10, the value clamps to -56 and becomes -46.
                    if (abs(toolbar.translationY) > toolbarHeight)
                        toolbar.translationY = -toolbarHeight

                    if (toolbar.translationY < 0)
                        toolbar.translationY = min(toolbar.translationY - dy, 0f)

                    // The color is chosen only on upward or zero scrolls: colorSecondary below 16
                    // dp of total scroll, and the variant after that.
                    toolbar.setBackgroundResource(if(totalDy < threshold) R.color.colorSecondary else R.color.colorSecondaryVariant)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
