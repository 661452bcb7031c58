/*
 * Shows one collection's articles in a RecyclerView under a toolbar that slides and recolours as
 * the list scrolls. onCreateView reads the collection and ids from the arguments, and only the
 * first time for this view model stores them, may start a catalog load, and either passes the
 * profile id on or asks the view model to load it. A Success on the profile id LiveData creates
 * the feed and adapter once, then sets up the grid, decoration, scroll listener and adapter on the
 * list. Article events rebind matching rows, and the toolbar menu opens a collections dialog whose
 * result opens another collection. View references are cleared in onDestroyView, while adapter and
 * articleProvider stay on the fragment and are reused.
 */
package app.collection

import callbacks.ConsumerAdapter
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.ColorEvaluator
import app.di4.PressReaderApp
import app.article.Article
import brivatia.BaseFragment2
import app.collections.bookmark.FeedAdapter
import bus.EventBus
import app.database.tables.CatalogProvider
import app.di.feature.CatalogErrorHandler
import app.di.feature.CatalogFirstHandler
import app.di.feature.CollectionsViewModel
import app.di.feature.TaskConsumer
import app.res.ColorResources.ColorResolver
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.catalog.FilterFactory
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.startup.AppConfiguration
import app.articleset.ArticleDownloads as ArticleAccessChecker
import articles.ArticleSet
import app.collections.CollectionGroup
import articles.Comment
import app.core.Result
import decoration.GridSpacingDecoration
import device.DeviceUtils
import injection.ComponentHolder
import app.events.ArticleEvent
import app.extensions.G
import app.extensions.K
import app.extensions.N
import app.extensions.f
import app.extensions.f0
import app.extensions.g
import app.extensions.getScrollFraction
import app.extensions.h
import app.extensions.k0
import app.extensions.m0
import app.feed.BookmarksFeed
import app.feed.FeedBase
import app.feed.TtsArticleDecorator
import feeditems.ListItem
import homefeed.HomeFeedCallbacks
import insets.WindowInsetsHelper
import layout.SpanSizeProvider
import app.library2.BookPurchaseHandler
import app.library2.OpenNewspaperHelper
import app.library2.SwitchConsumer
import menu.MenuClickListener
import app.navigation.NavTabType
import navigation.NavigationController
import observers.ConsumerObserver
import observers.ErrorConsumerObserver
import app.article.ui.FirstPagePicker
import app.article.ui.PagePicker
import app.article.actions2.ReadingSource
import results.setResultListener
import rxutil.ConsumerWrapper
import schedulers.AppSchedulers
import services.ServiceProvider
import app.reader.views.LoadingStatusHelper
import v7.ItemLayouts
import app.galsalix.ParallaxViewHolder

open class CollectionFragment : BaseFragment2(), HomeFeedCallbacks {

    /**
     * Set from the DI component at the start of onCreateView; if ComponentHolder has no component
     * it stays unset, and reading it when the view model is created throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var viewModel: CollectionsViewModel
    var toolbar: Toolbar? = null
    var emptyLabel: LoadingStatusView? = null
    /**
     * Holds the collection RecyclerView found in onCreateView; set to null again in onDestroyView.
     */
    var emptyListImage: RecyclerView? = null
    var adapter: CollectionArticleAdapter? = null

    val settings: AppConfiguration = PressReaderApp.getInstance().appConfiguration
    var articleProvider: BookmarksFeed? = null

    /**
     * Fixed when the fragment is constructed; it picks grid mode for the adapter and decides
     * whether the column count resource is used.
     */
    val isColumnLayout = DeviceUtils.isTablet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        ComponentHolder.instance?.component?.let { component ->
            viewModelProvider = component.viewModelFactoryProvider.get()
        }
        val view = inflater.inflate(R.layout.fragment_collection, container, false)

        // The view model lives in the fragment's viewModelStore, so it can outlive the view; the
        // null check below relies on that.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(CollectionsViewModel::class.java)

        // A missing COLLECTION argument falls back to an empty Collection whose id is
        // "latest-news".
        var collection: Collection? = args.getParcelable("COLLECTION")
        if (collection == null) {
            collection = Collection()
            collection.id = "latest-news"
        }
        val profileId = args.getString("COLLECTION_PROFILE_ID")
        val cid = args.getString("CID")

        // Runs only the first time this view model is used, so a recreated view keeps the stored
        // collection and starts no second load.
        if (viewModel.currentCollection == null) {
            viewModel.currentCollection = collection
            // The view model's profileId gets the CID argument, not COLLECTION_PROFILE_ID.
            viewModel.profileId = cid

            // The catalog is loaded only when print is disabled and a CID exists; on the main
            // scheduler a result goes to CatalogFirstHandler and an error to CatalogErrorHandler.
            if (!CollectionsViewModel.isPrintEnabled && cid != null) {
                val filter = FilterFactory.create()
                filter.cid = viewModel.profileId
                viewModel.catalogLiveData.k(Result.Loading())
                val observer = ErrorConsumerObserver<Any?>(
                        ConsumerAdapter(1, CatalogFirstHandler(viewModel)),
                        TaskConsumer(0, CatalogErrorHandler(viewModel))
                )
                (viewModel.service.value as CatalogProvider).load(filter)
                        .observeOn(AppSchedulers.main())
                        .subscribe(observer)
                // The observer is added to the view model's disposables, so its lifetime follows
                // the view model, not this view.
                viewModel.disposables.add(observer)
            }

            // A non-empty profile id argument is used directly; otherwise a CID makes the view
            // model load the profile, and with neither nothing reaches profileIdLiveData from
            // here.
            if (profileId != null && profileId.isNotEmpty()) {
                viewModel.profileIdLiveData.k(Result.Success(profileId, false))
            } else if (cid != null) {
                viewModel.loadProfile()
            }
        }

        // The observer is tied to viewLifecycleOwner, so it is only called once the view lifecycle
        // has started, after the fields below have been assigned.
        viewModel.profileIdLiveData.observe(viewLifecycleOwner) { resource ->
            val fragmentView = getView()
            if (fragmentView != null && resource != null) {
                LoadingStatusHelper.showLoadingStatus(resource, emptyLabel, null)

                if (resource is Result.Success) {
                    val profile = (resource as Result.Success<String>).data
                    emptyListImage?.let { listView ->
                        val context = fragmentView.context
                        // The adapter and its BookmarksFeed are created only once per fragment;
                        // later Success values and recreated views reuse them.
                        if (adapter == null) {
                            val service = ServiceProvider.getService()
                            val feed = BookmarksFeed(service, profile, viewModel.currentCollection)
                            articleProvider = feed
                            val ttsDecorator = TtsArticleDecorator(context)
                            // The TTS decorator is added as a feed listener before the adapter is
                            // built on that feed.
                            feed.listeners.add(ttsDecorator)
                            adapter = CollectionArticleAdapter(
                                    isColumnLayout,
                                    this@CollectionFragment,
                                    feed,
                                    if (!settings.reading.firstPageOnly) {
                                        PagePicker(context, 0, 0)
                                    } else {
                                        FirstPagePicker(context, 0, 0)
                                    }
                            )
                        }

                        val value = TypedValue()
                        // The resolved integer is in value.data; it sets the decoration span count
                        // only in column layout, and the grid's span count in both modes.
                        context.resources.getValue(R.integer.rss_column_count, value, true)
                        // Single column unless the column layout is enabled
                        val columnCount = if (isColumnLayout) value.data else 1
                        while (listView.itemDecorationCount > 0) {
                            listView.f0(0)
                        }
                        // Example: on a tablet with a resource value of 3 the decoration gets
                        // spanCount 3; in single-column mode it gets 1, with spacing 0 in both
                        // cases.
                        val itemOffset = GridSpacingDecoration(0)
                        itemOffset.spanCount = columnCount
                        itemOffset.spacing = 0

                        listView.g(itemOffset)
                        toolbar?.let { listView.h(ToolbarScrollListener(it)) }
                        // Example: resource value 2 and no column layout give a decoration with 1
                        // span but a GridLayoutManager with 2; SpanSizeProvider is told which mode
                        // is active.
                        listView.layoutManager = GridLayoutManager(context, value.data).apply {
                            adapter?.let {
                                K = SpanSizeProvider.create(isColumnLayout, it, value.data)
                            }
                        }
                        listView.adapter = adapter

                        // A picker built on the current view's context replaces the one given at
                        // construction, so an adapter kept from an earlier view gets one for this
                        // view.
                        adapter?.apply {
                            this.settings = if (!this@CollectionFragment.settings.reading.firstPageOnly) {
                                PagePicker(fragmentView.context, 0, 0)
                            } else {
                                FirstPagePicker(fragmentView.context, 0, 0)
                            }
                        }
                    }
                }
            }
        }

        // Each non-null collections result decides whether the menu icon is shown.
        viewModel.collectionsLiveData.observe(viewLifecycleOwner) { listResource ->
            if (listResource != null) {
                updateCollectionsMenu(listResource)
            }
        }

        // Catalog results go to ToolbarTitleUpdater rather than to the title set below.
        viewModel.catalogLiveData.observe(viewLifecycleOwner, ToolbarTitleUpdater(this))

        toolbar = view.findViewById(R.id.collection_toolbar)
        emptyLabel = view.findViewById(R.id.collection_loading_status_view)
        emptyListImage = view.findViewById(R.id.collection_recycler_view)

        // The title is the text after the last '/', e.g. "news/world" gives "world"; a name
        // without '/' is shown whole, and a null name leaves the text null.
        toolbar?.let { bar ->
            bar.findViewById<TextView>(R.id.toolbar_title).text = viewModel.currentCollection?.name?.substringAfterLast(
                    '/', viewModel.currentCollection?.name ?: "")

            // The title and the logo are exclusive: the logo shows only when print is enabled, the
            // title only when it is not.
            bar.findViewById<View>(R.id.toolbar_title).visibility =
                    if (!CollectionsViewModel.isPrintEnabled) View.VISIBLE else View.GONE
            bar.findViewById<View>(R.id.collection_logo).visibility =
                    if (CollectionsViewModel.isPrintEnabled) View.VISIBLE else View.GONE

            bar.findViewById<View>(R.id.collection_back).setOnClickListener(NavigationClickListener(0, this))
        }

        // The retry button on the loading status view and the menu icon both get click listeners
        // that take this fragment.
        emptyLabel?.button?.setOnClickListener(FlowClickListener(this, 0))
        toolbar?.findViewById<ImageView?>(R.id.collection_menu)?.setOnClickListener(MenuClickListener(this, 1))

        val root = view.findViewById<View>(R.id.root)
        // Pads the root so the content sits clear of the system bars.
        WindowInsetsHelper.applyWindowSystemBarPadding(root)

        // Article events are handled on the main thread and passed to refreshArticle; the
        // subscription is added to the fragment's subscription.
        subscription.add(EventBus.instance
                .observe(ArticleEvent::class.java)
                .observeOn(AppSchedulers.main())
                .subscribe(SwitchConsumer(1, { event ->
                    refreshArticle((event as ArticleEvent).article)
                })))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending newspaper open requests are cancelled when the view goes away.
        OpenNewspaperHelper.cancelRequests()

        // Only view references are cleared; adapter and articleProvider remain for the next view.
        toolbar = null
        emptyLabel = null
        emptyListImage = null
    }

    override fun onNavigateUp() {
        // Example: with a list 1,000 px tall, a scroll offset above 5,000 px takes the first
        // branch and 5,000 or less takes the second.
        emptyListImage?.let { listView ->
            // Jump straight to the top when far down, otherwise scroll smoothly
            if (listView.computeVerticalScrollOffset() > listView.height * 5) {
                listView.k0(0)
            } else {
                listView.m0(0)
            }
        }
    }

    /**
     * This and the other empty HomeFeedCallbacks methods make those events do nothing on this
     * screen.
     */
    override fun onSectionSelected(section: HomeFeedSection) {
    }

    override fun onResume() {
        super.onResume()
        PressReaderApp.getInstance().bottomNavigation.setActiveTab(this, NavTabType.ButtonName.HOME)
    }

    override fun onArticleSaved(article: Article) {
        // Opens the article with articleProvider as its feed, which stays null until the first
        // profile Success has created the feed.
        NavigationController.openArticle(pageController,
                activityAsMain?.routerFragment,
                null,
                article,
                articleProvider,
                94
        )
    }

    override fun setLoading(visible: Boolean) {
    }

    override fun onRetry() {
    }

    override fun onArticleTapped(article: Article, url: String?) {
    }

    override fun onArticleShared(article: Article) {
    }

    override fun onArticleRemoved(article: Article) {
        NavigationController.removeArticle(activityAsMain?.routerFragment, article)
    }

    override fun onArticleRead(article: Article) {
    }

    /**
     * When the article service is available, details are fetched with a presenter and shown on the
     * main thread, or handed to the network error handler on failure; otherwise the details page
     * opens without an article.
     */
    override fun onArticleLongClick(v: View?, article: Article) {
        val service = PressReaderApp.getInstance().serviceManager.service
        if (service != null && ArticleAccessChecker.isAvailable(service = service)) {
            ArticleAccessChecker.fetch(service, article, ArticleDetailsPresenter(this, article))
                    .observeOn(AppSchedulers.main())
                    .subscribe(ConsumerObserver(
                            ArticleDetailsOpener(this, article, 0),
                            ConsumerWrapper(1, NetworkErrorHandler(this, article))
                    ))
        } else {
            pageController.openArticleDetails(activityAsMain?.routerFragment, false, false, null)
        }
    }

    override fun onItemClicked(pageSet: ArticleSet, anchor: View) {
    }

    override fun onArticleAction(article: Article, itemComment: Comment?) {
    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
        val activity = activityAsBase
        // The purchase options mark the newspaper as both downloaded and selected before it is
        // opened.
        OpenNewspaperHelper.openWithOptions(activity,
                BookPurchaseHandler.PurchaseOptions(newspaperInfo).also {
                    it.isDownloaded = true
                    it.isSelected = true
                },
                null)
    }

    override fun onBottomReached() {
    }

    override fun onRefresh() {
        // Refresh opens a page through the page controller with index -1.
        pageController.openPage(activityAsMain?.routerFragment, null, -1)
    }

    /**
     * A null article refreshes every row, an article whose index is outside the list changes
     * nothing, and a matching row is rebound in place when its holder is a ParallaxViewHolder.
     */
    fun refreshArticle(article: Article?) {
        adapter?.let { adapter ->
            val items = adapter.items
            article?.let {
                val position = adapter.indexOfCollection(article)
                // Example: with 10 items only indexes 0 to 9 pass; a negative index or one of 10
                // or more is ignored.
                if (position in 0 until items.size) {
                    val viewHolder = emptyListImage?.G(position)
                    // Any other holder, null included, falls back to notifyItemChanged so the row
                    // is redrawn when bound next.
                    if (viewHolder is ParallaxViewHolder<*>) {
                        adapter.bindItem(position, viewHolder)
                    } else {
                        adapter.notifyItemChanged(position)
                    }
                }
            } ?: let {
                // An empty list sends no range notification.
                if (items.size > 0) {
                    adapter.notifyItemRangeChanged(0, items.size)
                }
            }
        }
    }

    /**
     * The dialog arguments are filled only when collections data exists; otherwise the dialog
     * opens with an empty Bundle.
     */
    open fun onCollectionsMenuClick(view: View) {
        val argsForMenu = Bundle()

        val collectionsValue = viewModel.collectionsLiveData.value
        if (collectionsValue != null && collectionsValue.data != null) {
            argsForMenu.putString("COLLECTIONS_CID", viewModel.profileId)
            argsForMenu.putParcelableArrayList("COLLECTIONS", collectionsValue.data)
            argsForMenu.putString("COLLECTIONS_PROFILE_ID", collectionsValue.data!!.profileId)
        }
        // The "collections" result listener is registered before the dialog opens, and a
        // collection is opened only when both the selected collection and its profile id are
        // present; the CID may be null.
        dialogRouter?.setResultListener("collections") { key, selectedCollectionBundle ->
            val cid = selectedCollectionBundle.getString("COLLECTIONS_CID")
            val collection = selectedCollectionBundle.getParcelable<Collection>("SELECTED_COLLECTION")
            val profileId = selectedCollectionBundle.getString("SELECTED_COLLECTION_PROFILE_ID")

            if (collection != null && profileId != null) {
                pageController.openCollection(dialogRouter, cid, collection, profileId)
            }
        }
        pageController.openCollections(dialogRouter, argsForMenu)
    }

    /**
     * The menu icon shows only for a Success with non-empty data; loading, errors and empty groups
     * hide it.
     */
    open fun updateCollectionsMenu(collectionsResource: Result<CollectionGroup>) {
        toolbar?.findViewById<ImageView?>(R.id.collection_menu)?.visibility =
                if (collectionsResource is Result.Success && collectionsResource.data?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    /**
     * Scrolling down moves the toolbar up by dy with no limit here; scrolling up first clamps it
     * to its height, then brings it back towards 0. Example: height 100, translation -250, dy -30
     * clamps to -100, then min(-100 + 30, 0) gives -70.
     */
    class ToolbarScrollListener(val toolbar: Toolbar) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val height = toolbar.height.toFloat()

            if (dy > 0) {
                toolbar.translationY -= dy
            } else {
                if (Math.abs(toolbar.translationY) > height) {
                    toolbar.translationY = -height
                }

                if (toolbar.translationY < 0) {
                    toolbar.translationY = Math.min(toolbar.translationY - dy, 0f)
                }
            }

            // The fraction is forced to 0 when the recycler's N is non-null and N.f() is true;
            // otherwise it is taken relative to the toolbar height.
            val scrollFraction = if (recyclerView.N != null && recyclerView.N.f())
                0f else recyclerView.getScrollFraction(toolbar.height)

            val chatContext = recyclerView.context
            @ColorInt val colorAfter = ColorResolver.getColor(
                    chatContext, R.color.colorSecondary)
            @ColorInt val colorTransitional = ColorResolver.getColor(
                    chatContext, R.color.colorSecondaryVariant)
            // Both colours are resolved again and the background is recomputed on every scroll
            // callback.
            val newToolbarColor = ColorEvaluator
                    .evaluate(scrollFraction,
                            colorAfter,
                            colorTransitional).toInt()
            toolbar.setBackgroundColor(newToolbarColor)
        }
    }

    /**
     * Wraps FeedAdapter with the TopNews reading source and layouts chosen by grid mode.
     */
    class CollectionArticleAdapter(
            val isGridMode: Boolean,
            listener: CollectionFragment,
            feed: FeedBase?,
            articlePreviewLayoutManager: PagePicker
    ) : FeedAdapter(feed,
            ItemLayouts.create(isGridMode),
            listener, null, articlePreviewLayoutManager, ReadingSource.TopNews, false, null, null, null) {
        /**
         * pageSize is set before refresh() so the first load already sees it.
         */
        init {
            pageSize = -1
            refresh()
        }

        /**
         * In grid mode every item gets state 1 and the base layout rules are skipped; in list mode
         * the base rules apply unchanged.
         */
        override fun applyLayoutRules(result: MutableList<ListItem>): MutableList<ListItem> {
            if (isGridMode) {
                result.forEach {
                    it.setState(1)
                }
                return result
            } else {
                return super.applyLayoutRules(result)
            }
        }
    }
}
