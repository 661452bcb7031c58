/*
 * Runs the home screen: a tabbed pager of collections under a sticky RSS header, with a collapsing
 * app bar, pull-to-refresh and optional top and bottom ad banners. onAttach takes dependencies
 * from the app component, subscribes to connectivity changes and creates the pager adapter.
 * onViewCreated then wires the views to that adapter and to flags in appConfiguration.homeConfig.
 * observeViewModel sends the hub's collections, its derived empty state and its events to small
 * handler classes through the handle methods. Subscriptions are gathered in disposables and
 * released in onDestroy, which also drops the kept view references.
 */
package app.home

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.y0_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.advertising.AdPosition
import app.advertising.AdScreen
import app.article.Article
import app.component.AppBootstrap
import app.core.NetworkUtils
import app.core.Result
import app.extensions.e
import app.hub2.ViewState
import app.di4.PressReaderApp
import fo.FeedItemModel
import app.home.feed.SectionItemHolder
import app.nortafen.CollectionPagerAdapter
import app.navigation.NavTabType
import articles.ArticleSet
import articles.Comment
import app.startup.AppConfiguration
import app.ui.PageSelectedListener
import app.util.DeviceUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.guardian.editions.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import homefeed.ArticleBinder
import java.util.Date

/**
 * Passes itself as the ArticleBinder for the sticky header holder, though most binder callbacks
 * below have empty bodies.
 */
class HomeFragment : BaseHomeFragment(), ArticleBinder {
    /**
     * Found in onViewCreated and null before then, so every use goes through a safe call.
     */
    var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Created at the end of onAttach, before onViewCreated hands it to the pager. The connectivity
     * observer and the page listener both read it.
     */
    lateinit var pagerAdapter: CollectionPagerAdapter

    // Set by the app component.
    lateinit var serviceHelper: app.catalog.loaders.CatalogLoader
    lateinit var issuesRepository: issues.IssuesRepository
    lateinit var issueDetailsRepository: issues.IssueDetailsRepository

    override fun onAttach(context: Context) {
        // Inject dependencies from the application component
        val component = AppBootstrap.instance?.appComponent
        // The fields are filled only when a component exists, and this happens before
        // super.onAttach runs.
        if (component != null) {
            val appComponent = component.coreComponent.appComponent
            advertisementViewBuilder = appComponent.advertisementViewBuilder()
            viewModelFactory = component.viewModelFactoryProvider.get()
            val configuration = appComponent.appConfiguration()
            y.l0_2.b(configuration)
            appConfiguration = configuration
            val manager = PressReaderApp.getInstance().downloadManager
            y.l0_2.b(manager)
            downloadManager = manager
        }
        super.onAttach(context)

        // Marks the Home button as active in the navigation bar each time the fragment attaches.
        navController.setActiveButton(this, NavTabType.ButtonName.HOME)

        // Analytics hears of this attach only for the PublicationsRSSFeed home type.
        if (PressReaderApp.getInstance().appConfiguration.homeConfig.homeType == AppConfiguration.HomeType.PublicationsRSSFeed) {
            PressReaderApp.getInstance().analyticsManager.onRssHomeAttached()
        }

        // The lambda calls pagerAdapter.g() on each connectivity change. It reads pagerAdapter
        // only when it fires, so it can be built before the adapter is assigned below. It goes
        // into disposables so that onDestroy ends the subscription.
        val observer = qt.k_2<Boolean>({ pagerAdapter.g() }, ot.a_2.e, ot.a_2.c)
        vt.e_2(NetworkUtils.connectivityChanges).d(observer)
        disposables.b(observer)

        pagerAdapter = CollectionPagerAdapter(childFragmentManager)
    }

    override fun observeViewModel() {
        viewModel.hub.collections.e(viewLifecycleOwner) { handleCollectionsUpdate(it) }
        val vm = viewModel
        // hubState is first mapped through toEmptyState, so handleEmptyState receives the derived
        // empty state, not the raw hub state.
        y0_2.a(vm.hubState) { vm.toEmptyState(it) }.e(viewLifecycleOwner) { handleEmptyState(it) }
        viewModel.events.e(viewLifecycleOwner) { handleEvent(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.viewcontroller_multiple_rss_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        minTitleTextSize = requireActivity().resources.getDimension(R.dimen.publications_title_small_font)
        maxTitleTextSize = requireActivity().resources.getDimension(R.dimen.publications_title_large_font)
        isTablet = DeviceUtils.isTablet()

        contentReady()

        contentContainer = view.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = view.findViewById(R.id.home_loading_status_view)

        val header: View = view.findViewById(R.id.sticky_header)
        val holder = SectionItemHolder(header)
        holder.bindSection(FeedItemModel.SectionType.RSS, this)
        holder.setBottomDividerVisible(false)

        // A missing badge count counts as 0. The menu icon is chosen only when there is more than
        // one unread item and the menu mode is Sticky. For example, a count of 3 in Sticky mode
        // gives ic_menu_24dp, while a count of 1, or any other mode, gives 0.
        val unreadCount = viewModel.badgeCount.d() ?: 0
        holder.setIcon(if (unreadCount <= 1 || appConfiguration.homeConfig.menuMode != AppConfiguration.MenuMode.Sticky)
            0
        else
            R.drawable.ic_menu_24dp)

        val appBarLayout: AppBarLayout = view.findViewById(R.id.appbar)
        val toolbarTitle: TextView = appBarLayout.findViewById(R.id.toolbar_title)
        val toolbarLogo: ImageView = appBarLayout.findViewById(R.id.toolbar_logo)

        if (appConfiguration.homeConfig.tintToolbarLogo) {
            toolbarLogo.setColorFilter(m3.b_2.d_2.a(requireContext(), R.color.colorOnSecondary))
        }

        // In no-feed mode, the "other issues" title replaces the logo. The back arrow set further
        // down belongs to the same mode.
        if (isNoFeed) {
            toolbarLogo.visibility = View.GONE
            toolbarTitle.setText(R.string.other_issues)
            toolbarTitle.visibility = View.VISIBLE
        } else {
            toolbarLogo.visibility = View.VISIBLE
            toolbarTitle.visibility = View.GONE
        }

        val toolbarOffset = resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        // The listener gets the masthead toolbar offset read from the dimension just above.
        appBarLayout.a(TitleOffsetListener(this, toolbarOffset))

        if (isNoFeed) {
            toolbar.navigationIcon = resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp)
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        }

        loadingStatusView?.let { it ->
            it.button?.let {
                it.setOnClickListener {
                    // Chooses between loading cached data and a full refresh. The cached path is
                    // taken when the hub has no newspapers (null or empty), when the mode is
                    // FeedOnly, or when the current service id is negative; a missing service
                    // counts as -1. For example, two newspapers, Sticky mode and service id 5 give
                    // false, so refreshFeed runs.
                    val cachedData = viewModel.hubState.d()?.data?.newspapers.isNullOrEmpty()
                            || appConfiguration.homeConfig.menuMode == AppConfiguration.MenuMode.FeedOnly
                            || (services.ServiceProvider.getService()?.id ?: -1L) < 0
                    if (cachedData) loadCachedData() else refreshFeed()
                }
            }
        }

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        // The search icon is hidden unless searchEnabled is set, but its click listener is
        // attached either way.
        view.findViewById<View>(R.id.icon_search).apply {
            visibility = if (appConfiguration.homeConfig.searchEnabled) View.VISIBLE else View.GONE
            setOnClickListener { navigationManager.openSearch() }
        }

        swipeRefreshLayout?.setOnRefreshListener(RefreshListener2(this))

        view.findViewById<TabLayout>(R.id.tab_layout).apply {
            val pager = view.findViewById<ViewPager>(R.id.pager)

            pager.b(PageSelectedListener {
                // The position is read from the pager, which has already moved to the selected
                // page. A null collections list leaves viewModel.collection null.
                viewModel.collection = pagerAdapter.collections?.get(pager.currentItem)
            })

            pager.adapter = pagerAdapter
            // Builds the tabs from the adapter that was just set.
            setupWithViewPager(pager)
            // Keeps two pages on each side of the current one alive.
            pager.offscreenPageLimit = 2

            // In this feed type the tab strip is hidden, but the pager still swipes between
            // collections.
            if (appConfiguration.homeConfig.feedType == AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_HAMBURGER) {
                visibility = View.GONE
            }
        }

        // A top banner is added only when a TOPFIXED home ad exists. The build callback reports
        // the banner height in dp, and the pager's top padding becomes that height in pixels. For
        // example, 50 dp on a density-2 screen gives 100 px, and the other paddings are kept.
        PressReaderApp.getInstance().downloadManager.getAdvertisement(AdScreen.HOME, AdPosition.TOPFIXED)?.let {
            val topAdHolder: FrameLayout = view.findViewById(R.id.banner_holder)
            // On tablets, 16 dp of padding is added above the banner inside its holder. This space
            // is not part of the height given to the pager.
            if (DeviceUtils.isTablet()) {
                topAdHolder.setPadding(0, DeviceUtils.dpToPx(16), 0, 0)
            }

            val
                    pager = view.findViewById<ViewPager>(R.id.pager)

            // Keep the pager content clear of the banner
            topAdHolder.addView(advertisementViewBuilder.build(requireActivity(), it, { _, height ->
                pager.setPadding(pager.paddingStart, DeviceUtils.dpToPx(height), pager.paddingEnd, pager.paddingBottom)
            }))
        }
        // The bottom banner works the same way, setting only the pager's bottom padding from the
        // reported height.
        PressReaderApp.getInstance().downloadManager.getAdvertisement(AdScreen.HOME, AdPosition.BOTTOM)?.let {
            val topAdHolder: FrameLayout = view.findViewById(R.id.banner_holder_bottom)

            val pager = view.findViewById<ViewPager>(R.id.pager)

            topAdHolder.addView(advertisementViewBuilder.build(requireActivity(), it, { _, height ->
                pager.setPadding(pager.paddingStart, pager.paddingTop, pager.paddingEnd, DeviceUtils.dpToPx(height))
            }))
        }
    }

    override fun onNavigateUp() {
        val pager: ViewPager? = view?.findViewById(R.id.pager)
        // Scrolls back to the first collection with animation, and does nothing once the view is
        // gone.
        pager?.setCurrentItem(0, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        contentContainer = null
        loadingStatusView = null
        // The connectivity subscription is released here, matching its creation in onAttach rather
        // than with the view.
        disposables.d()
    }

    /** A loaded collections result: fills the pager, see [CollectionsLoadedHandler]. */
    fun handleCollectionsUpdate(result: Result<*>) = CollectionsLoadedHandler(this)(result)

    /** The hub's empty state: shows or hides the loading state, see [BooleanStateHandler]. */
    fun handleEmptyState(state: Result<*>?) = BooleanStateHandler(this)(state)

    /** While the hub loads the publications to choose from, shows the loading state ([setLoading]). */
    fun openChoosePublications(loading: Boolean) = setLoading(loading)

    /** A page event of the hub, see [PageStateHandler]. */
    fun handleEvent(state: ViewState?) = PageStateHandler(this)(state)

    /** After a sign-in or session change: reloads from the server when [force], else loads what is missing. */
    fun refresh(force: Boolean) = if (force) refreshFeed() else loadContent()

    /** The error dialog's button: loads the hub again. */
    fun handleDialogClick() = refreshFeed()

    override fun onMenuClicked() {
        // Opens the menu with no extra argument and -1 as the index value.
        pageController.openMenu(dialogRouter, null, -1)
    }

    /**
     * The callbacks from here to the end have empty bodies, so any item, article, section or
     * paging action that reaches them has no effect in this fragment.
     */
    override fun onExpandChanged(expanded: Boolean) {
    }

    override fun onItemClicked(pageSet: ArticleSet, anchor: View) {
    }

    override fun onArticleSaved(article: Article) {
    }

    override fun onArticleShared(article: Article) {
    }

    override fun onArticleAction(article: Article, comment: Comment?) {
    }

    override fun onArticleRemoved(article: Article) {
    }

    override fun onArticleRead(article: Article) {
    }

    override fun onArticleLongClick(view: View?, mArticle: Article) {
    }

    override fun onArticleTapped(article: Article, issueDate: String?) {
    }

    override fun onSectionSelected(section: HomeFeedSection) {
    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
    }

    override fun onBottomReached() {
    }

    override fun onRetry() {
    }

    /**
     * Both binding calls leave the given views untouched for every section type, including the RSS
     * header bound in onViewCreated.
     */
    override fun bindImage(type: FeedItemModel.SectionType, image: ImageView) {
    }

    override fun bindTitleAndDate(type: FeedItemModel.SectionType, title: TextView, date: String?, date2: Date?) {
    }
}
