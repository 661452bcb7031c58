/*
 * Drives the home hub screen: onAttach takes its dependencies from ComponentHolder and subscribes
 * to connectivity changes, adapter spacing events and article events, adding each subscription to
 * disposables. onViewCreated then builds the adapter once, gives the list a grid whose column
 * count comes from a resource, and sets up the toolbar, header style, search icon, web viewer and
 * ad banners from appConfiguration. onContentReady ties LiveData observers on viewModel to the
 * view lifecycle. Click callbacks hand off to pageController with dialogRouter. refreshArticle
 * rebinds one row, or every row after the header items, when an article changes.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.y0_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.guardian.editions.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.newspaperview.ToolbarActionClickListener
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView
import ads.AdPlacement
import ads.AdPosition
import app.advertising.Advertisement as AdSlot
import app.ServiceLocator
import app.article.Article
import app.calendar.popup.CalendarPopupWindow
import clicks.MenuButtonListener
import clicks.StatusButtonListener
import articles.ArticleSet
import articles.Comment
import bookmarks.BookmarkHelper
import app.core.NetworkUtils
import app.extensions.k0
import app.extensions.m0
import app.startup.AppConfiguration
import app.settings.ComponentHolder
import eventbus.EventBus
import app.events.ArticleEvent
import app.feed.EmptyFeed
import app.feed.FeedBase
import app.feed.FeedHolder
import fo.FeedItemModel
import grid.SpanLookupFactory
import app.galsalix.ParallaxViewHolder
import homefeed.ArticleBinder
import app.hub2.EmptyStateLambda
import app.hub2.ErrorResultLambda
import app.hub2.HubViewModel
import app.nortafen.NortaFenAdapter
import app.navigation.NavTabType
import app.article.ui.FirstPagePicker
import app.article.ui.PagePicker
import result.FragmentResult
import app.home.feed.SectionItemHolder
import services.ServiceProvider
import sticky.StickyHeaderDecoration
import utils.DeviceUtils
import web.WebPage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HomeFragment2 : BaseHomeFragment(), ArticleBinder {

    /**
     * Created in onViewCreated only while null, so the same adapter outlives view recreation for
     * as long as the fragment lives. onDestroyView detaches it from the list but keeps this field.
     */
    var adapter: NortaFenAdapter? = null
    /**
     * Cleared in onDestroy, not in onDestroyView, so between the two it still points at the old
     * view's list.
     */
    var recyclerView: RecyclerView? = null
    var swipeRefresh: SwipeRefreshLayout? = null

    /**
     * Chosen once, when the fragment is constructed, from isNoFeed. The same instance goes to the
     * adapter and to pageController.openArticle in onArticleSaved.
     */
    val imageLoader2: FeedBase = if (isNoFeed) {
        EmptyFeed(ServiceProvider.get())
    } else {
        FeedHolder.FeedFactory.create()
    }

    /**
     * RSS opens the channel or collection picker and ignores the view. NEWSPAPER anchors the
     * calendar popup to the view. Other section types do nothing.
     */
    override fun bindImage(type: FeedItemModel.SectionType, view: ImageView) {
        when (type) {
            FeedItemModel.SectionType.RSS -> showRssMenu()
            FeedItemModel.SectionType.NEWSPAPER -> showNewspaperMenu(view)
            else -> {}
        }
    }

    override fun setLoading(enabled: Boolean) {
    }

    override fun onAttach(context: Context) {
        // Inject the fragment's dependencies from the home component
        val component = ComponentHolder.instance?.component
        // When the holder has no component, none of these fields is assigned here.
        if (component != null) {
            val coreComponent = component.coreComponent
            advertisementViewBuilder = coreComponent.advertisementViewBuilder()
            viewModelFactory = component.viewModelFactoryProvider.get()
            val configuration = coreComponent.appConfiguration()
            y.l0_2.b(configuration)
            appConfiguration = configuration
            val repository = coreComponent.adsRepository()
            y.l0_2.b(repository)
            adsRepository = repository
        }
        // Injection runs before super.onAttach, so the fields are already assigned when the base
        // class's onAttach runs.
        super.onAttach(context)

        navController.setActiveButton(this, NavTabType.ButtonName.HOME)

        // The opened event is tracked only in PublicationsRSSFeed mode.
        if (appConfiguration.home.mode === AppConfiguration.FeedMode.PublicationsRSSFeed) {
            ServiceLocator.getInstance().analyticsManager.trackOpened()
        }
        val errorConsumer = ot.a_2.e
        val completeAction = ot.a_2.c
        val networkChanges = vt.e_2(NetworkUtils.connectivitySubject)
        // Each connectivity emission redraws the whole list. The Boolean it carries is not read.
        val networkObserver = qt.k_2<Boolean>({
            adapter?.notifyDataSetChanged()
        }, errorConsumer, completeAction)
        networkChanges.d(networkObserver)
        disposables.add(networkObserver)
        val hubAdapter = adapter
        // On the first attach the adapter is still null, so this branch runs only when an adapter
        // survives from an earlier view. Otherwise onViewCreated makes the spacing subscription.
        if (hubAdapter != null) {
            val pairObserver = qt.k_2<Pair<*, *>>({
                // When the spacing row is not laid out, findViewHolderForAdapterPosition returns
                // null and the update is skipped.
                recyclerView?.findViewHolderForAdapterPosition(hubAdapter.spacingPosition)?.also {
                    this.adapter?.updateHolderSpacing(hubAdapter.spacingPosition, it as ParallaxViewHolder<*>)
                }
            }, errorConsumer, completeAction)
            hubAdapter.subject.d(pairObserver)
            disposables.add(pairObserver)
        }

        // Each ArticleEvent goes to refreshArticle. An event whose article is null refreshes every
        // row after the header items.
        disposables.add(
            EventBus.instance
                .toObservable(ArticleEvent::class.java)
                .i(kt.a_2.a())
                .j { articleEvent: ArticleEvent ->
                    refreshArticle(articleEvent.article)
                })
    }

    override fun onArticleTapped(article: Article, source: String?) {
    }

    override fun onArticleAction(article: Article, comment: Comment?) {
    }

    override fun onArticleSaved(article: Article) {
        // Opens the saved article in the activity's current tab with this fragment's feed.
        pageController.openArticle(activityAsMain?.currentTab,
            null,
            article,
            imageLoader2)
    }

    override fun onArticleShared(article: Article) {
    }

    override fun onSectionTitleClicked(
        type: FeedItemModel.SectionType,
        view: TextView,
        issueId: String?,
        date: Date?,
    ) {
        // Only newspaper titles react. A known issueId opens that issue directly. Without one, a
        // provider and at least one hub newspaper are needed, or nothing happens.
        if (type == FeedItemModel.SectionType.NEWSPAPER) {
            if (issueId != null) {
                pageController.openIssue(dialogRouter, issueId, date)
            } else if (ServiceProvider.get() != null) {
                val newspapers = viewModel.hubState.value?.data?.newspapers ?: emptyList()
                if (newspapers.isEmpty()) {
                    return
                }
                // With the feed enabled, a null showNoFeed opens nothing. True opens feed setup
                // flagged no_feed. False opens the first hub newspaper.
                if (ServiceLocator.getInstance().appConfiguration.home.feedEnabled) {
                    val showNoFeed = viewModel.showNoFeed.value
                    if (showNoFeed != null) {
                        if (showNoFeed) {
                            val arguments = Bundle()
                            arguments.putBoolean("no_feed", true)
                            pageController.openFeedSetup(dialogRouter, arguments)
                        } else {
                            // The first hub entry is cast to HubItem.Newspaper to read its cid and
                            // issue date.
                            val newspaper = (newspapers.first() as HubItem.Newspaper).newspaper
                            val issueDate = newspaper.issueDate
                            val title = resources.getString(R.string.other_issues)
                            pageController.openNewspaper(
                                dialogRouter,
                                newspaper.cid,
                                null,
                                if (issueDate != null) SimpleDateFormat("yyyyMMdd", Locale.US).format(issueDate) else null,
                                false,
                                -1,
                                title,
                                false,
                                false
                            )
                        }
                    }
                } else {
                    val arguments = Bundle()
                    arguments.putBoolean("no_feed", true)
                    pageController.openFeedSetup(dialogRouter, arguments)
                }
                // Runs whenever the newspaper list is non-empty, including the case where
                // showNoFeed was null and nothing was opened.
                val activity = activity
                if (activity != null) {
                    ServiceLocator.getInstance().analyticsManager.trackOtherIssuesOpened(activity)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the network, spacing and article-event subscriptions made in onAttach and
        // onViewCreated.
        this.disposables.d()
        // The view references are cleared after super.onDestroy and the disposal above.
        recyclerView = null
        loadingStatusView = null
        contentContainer = null
    }

    override fun onDestroyView() {
        // Setting the adapter to null before super.onDestroyView detaches the adapter that is kept
        // from the RecyclerView being torn down.
        recyclerView?.adapter = null
        super.onDestroyView()
    }

    override fun onNavigateUp() {
        recyclerView?.apply {
            // Compares the scroll offset with five viewport heights. With a height of 800 px, an
            // offset of 4500 calls k0(0) and an offset of 3000 calls m0(0).
            if (computeVerticalScrollOffset() > height * 5) {
                k0(0)
            } else {
                m0(0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        minTitleTextSize =
            requireActivity().resources.getDimension(R.dimen.publications_title_small_font)
        maxTitleTextSize =
            requireActivity().resources.getDimension(R.dimen.publications_title_large_font)
        // Holds the tablet flag, which is passed both to the adapter and to the span lookup.
        initialized = DeviceUtils.isTablet()
        // loadContent runs before contentContainer, loadingStatusView and recyclerView are
        // assigned from this view.
        loadContent()
        contentContainer = view.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = view.findViewById(R.id.home_loading_status_view)
        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefresh = view.findViewById(R.id.swipe_refresh_layout)
        // Pull-to-refresh reopens the page. The spinner is turned off by the Runnable handed to
        // the adapter below.
        swipeRefresh?.setOnRefreshListener {
            pageController.openPage(dialogRouter, null, -1)
        }
        // Throws when the layout has no recycler_view. Every later context lookup uses this value.
        val requireNotNull: Context =
            recyclerView?.context ?: throw IllegalArgumentException("Required value was null.")

        if (adapter == null) {
            // firstPageEnabled decides whether FirstPagePicker or PagePicker handles article
            // clicks.
            val articleClickListener =
                if (!appConfiguration.home.firstPageEnabled) PagePicker(requireNotNull, 0, 0)
                else FirstPagePicker(requireNotNull, 0, 0)
            // The RSS header shows only when there is a feed and the feed mode is not None.
            val showRssHeader =
                !isNoFeed && (appConfiguration.home.mode !== AppConfiguration.FeedMode.None)
            adapter = NortaFenAdapter(
                initialized,
                imageLoader2,
                articleClickListener,
                this,
                showRssHeader,
                Runnable {
                    swipeRefresh?.isRefreshing = false
                }).apply {
                clickListener = HubItemClickListener(this@HomeFragment2)
            }
            // Subscribes to spacing events for the newly created adapter. The same lookup runs in
            // onAttach when the adapter already exists.
            adapter?.let { hubAdapter ->
                val pairObserver = qt.k_2<Pair<*, *>>({
                    recyclerView?.findViewHolderForAdapterPosition(hubAdapter.spacingPosition)?.also {
                        this.adapter?.updateHolderSpacing(hubAdapter.spacingPosition, it as ParallaxViewHolder<*>)
                    }
                }, ot.a_2.e, ot.a_2.c)
                hubAdapter.subject.d(pairObserver)
                disposables.add(pairObserver)
            }
        }
        val displayMetrics = TypedValue()
        // Resolves the integer resource into the TypedValue; data is the column count. With a
        // value of 3, the grid has three spans and the span lookup receives the same 3.
        requireNotNull.resources.getValue(R.integer.rss_column_count, displayMetrics, true)

        // Removing every decoration keeps older ones from stacking with the StickyHeaderDecoration
        // added further down.
        if (adapter?.showHub == true) {
            recyclerView?.apply {
                while (itemDecorationCount > 0) {
                    removeItemDecorationAt(0)
                }
            }
        }

        recyclerView?.apply {
            layoutManager = GridLayoutManager(context, displayMetrics.data).apply {
                spanSizeLookup = SpanLookupFactory.create(initialized,
                    this@HomeFragment2.adapter ?: throw IllegalArgumentException("Required value was null."),
                    displayMetrics.data)
            }
            adapter = this@HomeFragment2.adapter
        }
        SectionItemHolder(view.findViewById(R.id.sticky_header)).apply {
            bindSection(FeedItemModel.SectionType.RSS, this@HomeFragment2)
            setBottomDividerVisible(false)
            // The menu icon shows only when badgeCount is above 1 and the header style is Sticky.
            // A badgeCount of 2 gives ic_menu_24dp; 1 or a null count (read as 0) passes 0.
            setIcon(if ((viewModel.badgeCount.value ?: 0) > 1 &&
                appConfiguration.home.headerStyle === AppConfiguration.HeaderStyle.Sticky
            ) R.drawable.ic_menu_24dp else 0)
        }
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val appBarLayout: AppBarLayout = view.findViewById(R.id.appbar)

        // editEnabled holds home.feedEnabled and monetizationEnabled holds userSettings.canEdit().
        // The edit button shows only when feedEnabled is false and canEdit is true.
        val editEnabled = ServiceLocator.getInstance().appConfiguration.home.feedEnabled
        val monetizationEnabled =
            ServiceLocator.getInstance().userSettings.canEdit()

        val textView: TextView = appBarLayout.findViewById(R.id.toolbar_title)
        val logoView: ImageView = appBarLayout.findViewById(R.id.toolbar_logo)
        if (appConfiguration.home.tintLogo) {
            logoView.setColorFilter(ContextCompat.getColor(requireContext(),
                R.color.colorOnSecondary))
        }
        // In no-feed mode the logo gives way to an "other issues" title.
        if (isNoFeed) {
            logoView.visibility = View.GONE
            textView.setText(R.string.other_issues)
            textView.visibility = View.VISIBLE
        } else {
            logoView.visibility = View.VISIBLE
            textView.visibility = View.GONE
        }

        val editButton: TextView = toolbar.findViewById(R.id.edit_button)
        editButton.visibility =
            if (!editEnabled && monetizationEnabled) View.VISIBLE else View.GONE
        editButton.setOnClickListener { pageController.manageRSS(dialogRouter) }

        val px =
            resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        appBarLayout.addOnOffsetChangedListener(TitleOffsetListener(this, px))
        when {
            // Only no-feed mode gets a back arrow, which calls pageController.goBack.
            isNoFeed -> {
                toolbar.navigationIcon =
                    resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
                toolbar.setNavigationOnClickListener { pageController.goBack(dialogRouter) }
            }
        }
        when {
            // Header styling applies only when the adapter shows the hub. Sticky adds a decoration
            // tied to the toolbar and sticky container, Fixed shows the menu button, and other
            // styles change nothing.
            adapter?.showHub == true -> {
                when (appConfiguration.home.headerStyle) {
                    AppConfiguration.HeaderStyle.Sticky -> {
                        val stickyContainer: FrameLayout = view.findViewById(R.id.sticky_container)
                        recyclerView?.addItemDecoration(
                            StickyHeaderDecoration(
                                toolbar,
                                stickyContainer
                            )
                        )
                    }
                    AppConfiguration.HeaderStyle.Fixed -> {
                        val menuButton: ImageView = view.findViewById(R.id.toolbar_menu)
                        menuButton.visibility = View.VISIBLE
                        menuButton.setOnClickListener(MenuButtonListener(2, this))
                    }
                    else -> {}
                }
            }
        }
        loadingStatusView?.button?.setOnClickListener(app.authorization.AuthToolbarClickListener(2, this))
        // The click listener is set even when searchEnabled hides the icon.
        view.findViewById<View>(R.id.icon_search).apply {
            visibility =
                if (appConfiguration.home.searchEnabled) View.VISIBLE else View.GONE
            setOnClickListener(ToolbarActionClickListener(1, this@HomeFragment2))
        }
        // With kym enabled, the web viewer loads the home page, the collapsing toolbar is shown
        // and the expanded margin hidden. The library web view is removed only if the layout
        // contains one.
        if (appConfiguration.kym.enabled) {
            val appBarLayout: AppBarLayout = requireView().findViewById(R.id.appbar)
            requireView().findViewById<KyMWebViewerLayout>(R.id.webView)
                .loadPageContent(WebPage.HOME)
            appBarLayout.findViewById<View>(R.id.collapsing_toolbar_layout).apply {
                visibility = View.VISIBLE;
            }
            appBarLayout.findViewById<View>(R.id.v_expanded_toolbar_margin).apply {
                visibility = View.GONE;
            }
            appBarLayout.findViewById<View>(R.id.my_library_webView)?.apply {
                appBarLayout.removeView(this);
            }
        }
        // Banners are added only when kym is disabled. Each is requested for the HOME placement
        // and added only when the repository returns a value.
        if (!appConfiguration.kym.enabled) {
            (adsRepository.getAd(AdPlacement.HOME, AdPosition.BOTTOM) as AdSlot.Banner?)?.let {
                val frameLayout = view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
                frameLayout.addView(
                    advertisementViewBuilder.create(
                        requireActivity(),
                        it,
                        BottomPaddingUpdater(view)
                    )
                )
            }
            (adsRepository.getAd(AdPlacement.HOME, AdPosition.TOPFIXED) as AdSlot.Banner?)?.let {
                val frameLayout = view.findViewById<FrameLayout>(R.id.banner_holder)
                // On tablets the top banner holder gets 16 dp of top padding. TopPaddingUpdater
                // and BottomPaddingUpdater receive the root view.
                if (DeviceUtils.isTablet()) {
                    frameLayout.setPadding(0, DeviceUtils.dpToPx(16), 0, 0)
                }
                frameLayout.addView(
                    advertisementViewBuilder.create(
                        requireActivity(),
                        it,
                        TopPaddingUpdater(view)
                    )
                )
            }
        }
    }

    override fun onItemClicked(pageSet: ArticleSet, anchor: View) {
    }

    override fun onArticleRemoved(article: Article) {
    }

    override fun onArticleRead(article: Article) {
    }

    override fun onArticleLongClick(anchor: View?, article: Article) {
        val it = ServiceLocator.getInstance().serviceManager.currentService
        // Bookmarks only for an authorized current service. ArticleRunnable handles success,
        // NetworkErrorAction handles errors and RetryLoadAction is passed to
        // BookmarkHelper.bookmark. Without authorization, the article options dialog opens
        // instead.
        if (it != null && BookmarkHelper.isAuthorized(it)) {
            val comments = jt.b_2.wrapSource(BookmarkHelper.bookmark(it, article, RetryLoadAction(this, article)))
                .f(kt.a_2.a())
            val onSuccess = ArticleRunnable(this, article)
            val onError = NetworkErrorAction(this, article)
            comments.a(qt.f_2(onSuccess, onError))
        } else {
            pageController.showArticleOptions(dialogRouter, false, false, null)
        }
    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
    }

    override fun onRefresh() {
        // Same action as the pull-to-refresh listener set in onViewCreated.
        pageController.openPage(dialogRouter, null, -1)
    }

    override fun onSectionSelected(section: HomeFeedSection) {
    }

    override fun onBottomReached() {

    }

    override fun onRetry() {

    }

    /**
     * Every observer is tied to viewLifecycleOwner, so it stops with the view. hubState is passed
     * through y0_2.a twice, once with EmptyStateLambda for loading visibility and once with
     * ErrorResultLambda for HubDataObserver.
     */
    override fun onContentReady() {
        val emptyStateModel = viewModel
        val loadingVisibilityHandler = LoadingVisibilityHandler(this@HomeFragment2)
        y0_2.a(emptyStateModel.hubState, EmptyStateLambda(emptyStateModel))
            .observe(viewLifecycleOwner, loadingVisibilityHandler)

        val errorModel = viewModel
        y0_2.a(errorModel.hubState, ErrorResultLambda(errorModel))
            .observe(viewLifecycleOwner, HubDataObserver(this@HomeFragment2))

        val actionHandler = ActionHandler(this@HomeFragment2)
        viewModel.eventsLiveData.observe(viewLifecycleOwner, actionHandler)

        val scrollStateLambda = ScrollStateLambda(this@HomeFragment2)
        viewModel.badgeCount.observe(viewLifecycleOwner, scrollStateLambda)
    }

    fun showNewspaperMenu(view: View) {
        // The popup is shown first and bound afterwards. A null sectionCache leaves it shown
        // without a model.
        CalendarPopupWindow(view.context, routerFragment, null).apply {
            showAsDropDown(view)
            viewModel.sectionCache?.let { model ->
                bindModel(model)
            }
        }
    }

    fun showRssMenu() {
        // In PublicationsRSSFeed display mode the current feed cids go into CHANNEL_CIDS as an
        // ArrayList, which putStringArrayList requires. Other modes open the collection picker
        // with an empty bundle.
        if (HubViewModel.getDisplayMode() === AppConfiguration.DisplayMode.PublicationsRSSFeed) {
            val arguments = Bundle()
            viewModel.rssFeedResult.value?.data?.let {
                arguments.putStringArrayList(
                    "CHANNEL_CIDS",
                    ArrayList(it)
                )
            }
            // The result listener is registered before the picker opens. When dialogRouter is
            // null, no listener is set but the picker call is still made.
            dialogRouter?.let { router ->
                FragmentResult.setListener(router,
                    "channels",
                    SelectedCidResultListener(this))
            }
            pageController.openChannelPicker(dialogRouter, arguments)
        } else {
            dialogRouter?.let { router ->
                FragmentResult.setListener(router,
                    "collections",
                    CollectionResultListener(this))
            }
            pageController.openCollectionPicker(dialogRouter, Bundle())
        }
    }

    fun refreshArticle(article: Article?) {
        adapter?.also {
            val itemCount = it.items.size
            if (article != null) {
                val itemPosition = it.getItemPosition(article)
                // Only positions from 1 up to itemCount minus 1 are refreshed. A row at position
                // 0, or an article the adapter cannot place in range, is left alone.
                if (1 <= itemPosition && itemPosition < itemCount) {
                    recyclerView?.findViewHolderForAdapterPosition(itemPosition)
                        .also { vh ->
                            if (vh is ParallaxViewHolder<*>) {
                                // A laid-out ParallaxViewHolder is rebound in place. An off-screen
                                // row has a null holder and falls through to notifyItemChanged.
                                it.bindHolder(itemPosition, vh)
                            } else {
                                it.notifyItemChanged(itemPosition)
                            }
                        }
                }
            } else {
                // A null article refreshes everything after trailingStart. With trailingStart 2
                // and 10 items, positions 2 to 9 are notified; with 2 items or fewer, nothing is
                // notified.
                val headerCount = it.trailingStart
                if (itemCount > headerCount) {
                    it.notifyItemRangeChanged(headerCount, itemCount - headerCount)
                }
            }
        }
    }
}
