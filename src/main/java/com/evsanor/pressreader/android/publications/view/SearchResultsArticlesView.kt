/*
 * Hosts a search-results list of articles and extra rows, built from an inflated layout whose
 * RecyclerView is set up in bindViewModel. bindViewModel wires an adapter, grid layout, scroll
 * listener, LiveData observers and an article popup presenter to a SearchViewModel. It then keeps
 * a cleanup closure that undoes that wiring. As an ArticleBinder, it receives taps, long clicks
 * and section picks from the rows and forwards them to the presenter or to the app navigation
 * controller. Scroll position is saved into the view model on detach and restored on the next
 * bind, keyed by which tab is shown.
 */
package com.evsanor.pressreader.android.publications.view

import app.extensions.N
import app.extensions.i
import app.extensions.l
import app.extensions.g
import app.extensions.k0
import android.content.Context
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.article.Article
import app.article.ui.PagePicker
import viewholders.BlockViewHolder
import app.di4.PressReaderApp
import app.feed.MonitorArticlesFeed
import app.hub.SearchViewModel
import app.library2.OpenNewspaperHelper
import app.publications.browse.ArticlesDataSource
import app.publications.ui.ArticleActionsListener
import app.publications.ui.ArticlesDataObserver
import app.publications.ui.HomeFeedObserver
import app.publications.ui.SearchResultObserver
import app.resources.TranslationLanguages
import app.util.Lease

import com.guardian.editions.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.adapter.ArticleMenuListener
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection

import decoration.GridSpacingDecoration

import device.DeviceUtils

import fo.FeedItemModel
import feeditems.Item

import app.grid.SpanSizeLookupFactory

import homefeed.ArticleBinder

import java.lang.ref.WeakReference
import java.util.Date

import navigation.MainActivity

import pages.ArticleSet
import pages.Comment

import services.ServiceProvider

/**
 * Themes itself with a ContextThemeWrapper so the inflated rows use the DayNight base style
 * whatever the activity theme is.
 */
class SearchResultsArticlesView constructor(val activity: MainActivity) :
    FrameLayout(ContextThemeWrapper(activity as Context, R.style.Theme_Pressreader_Base_DayNight)),
    ArticleBinder {

    /**
     * The rows of the results list that are not articles. They carry no data: the adapter's view
     * holder for each kind reads what it shows from the view model.
     */
    class PublicationsCarousel
    class BooksCarousel
    class InterestsCarousel
    class SortingHeader
    class LoadStories

    /**
     * Set only in init, and only when inflation returns a root, so both lateinit fields depend on
     * the layout containing these ids.
     */
    lateinit var loadingStatusView: SearchResultsAllStatusView
    lateinit var itemsRecycler: RecyclerView
    /**
     * Null until bindViewModel runs, so article taps and long clicks before binding are ignored
     * through the safe calls.
     */
    var flowController: ArticlePopupPresenter? = null
    var adapter: SearchResultsArticlesAdapter? = null
    /**
     * Built by bindViewModel and run once on detach, then set to null so a second detach does not
     * repeat the cleanup.
     */
    var onClear: (() -> Unit)? = null
    /**
     * Read during bindViewModel to pick the status LiveData, the adapter mode and the saved-state
     * key, so it must be set before binding to take effect.
     */
    var showingAllResults: Boolean = false

    var currentRouterFragment: RouterFragment? = null

    /**
     * Held weakly so this view does not keep the view model or lifecycle owner alive after their
     * screen is gone.
     */
    var viewModelRef: WeakReference<SearchViewModel?> = WeakReference(null)

    private var lifecycleOwnerRef: WeakReference<LifecycleOwner?> = WeakReference(null)

    private var seeAllListenerRef: WeakReference<ArticleMenuListener?> = WeakReference(null)

    /**
     * Gives, for example, "articlesTabtrue" or "articlesTabfalse", so each mode saves and restores
     * its own scroll state.
     */
    private fun getViewStateKey() = "articlesTab$showingAllResults"

    init {
        val flowLayoutInflater =
            LayoutInflater.from(ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight))
        val rootView = flowLayoutInflater.inflate(R.layout.search_results_articles_view, this)
        if (rootView != null) {
            loadingStatusView = rootView.findViewById(R.id.search_results_articles_loading_status_view)
            itemsRecycler = rootView.findViewById(R.id.search_results_articles_items_view)
        }
        // Lets list content draw into this view's padding area.
        clipToPadding = false
    }

    /**
     * Section types other than 7 and 6 are ignored.
     */
    override fun onSectionSelected(section: HomeFeedSection) {
        when (section.type) {
            7 -> {
                // Splits the id on underscores and parses the second part as a Long, so an id like
                // "x_42" yields 42. An id without an underscore or with a non-numeric second part
                // throws.
                val sectionIdParams: Array<String> = Regex("_").split(section.id).toTypedArray()
                MonitorArticlesFeed(
                    ServiceProvider.getService(),
                    Lease(
                        sectionIdParams[1].toLong(),
                        section.token
                    )
                )
            }
            6 -> {
                // Opens the section in the router fragment if one was set, otherwise in the
                // activity's root fragment.
                val navigationController = PressReaderApp.getInstance().navigationController
                navigationController.openSection(currentRouterFragment ?: activity.rootFragment, section)
            }
            else -> {}
        }
    }

    override fun onItemClicked(pageSet: ArticleSet, anchor: View) {
        flowController?.showNotePopup(pageSet, anchor)
    }

    override fun onArticleAction(item: Article, action: Comment?) {
        // Do nothing
    }

    override fun onArticleTapped(item: Article, number: String?) {
        flowController?.openArticleWithLink(item, number, false)
    }

    override fun onArticleLongClick(anchor: View?, item: Article) {
        // Shows the article popup at position 0,0 relative to the anchor view.
        flowController?.showArticlePopup(0, 0, anchor, item, true)
    }

    override fun onArticleSaved(article: Article) {
        // Opens with no translation language, through the same data-source path as a normal open.
        openArticle(article, null)
    }

    override fun onArticleShared(item: Article) {
        val navigationController = PressReaderApp.getInstance().navigationController
        navigationController.openArticleInFragment(currentRouterFragment ?: activity.rootFragment, item)
    }

    override fun onArticleRemoved(item: Article) {
        PressReaderApp.getInstance().navigationController.run {
            // Uses the activity's current fragment rather than the router fragment used by
            // onArticleShared.
            openArticleInLibrary(activity.currentFragment, item)
        }
    }

    override fun onArticleRead(article: Article) {
        // nothing to do
    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
        // nothing to do
    }

    override fun bindImage(type: FeedItemModel.SectionType, image: ImageView) {
        // nothing to do
    }

    override fun bindTitleAndDate(
        sectionType: FeedItemModel.SectionType,
        name: TextView,
        subName: String?,
        date: Date?
    ) {
        // Ignores the text view and date. The section type is only mapped to the matching results
        // tab of the see-all listener, and other types do nothing. Nothing happens before binding
        // or after the listener is collected.
        seeAllListenerRef.get()?.let { resultListener ->
            when (sectionType) {
                FeedItemModel.SectionType.SEARCH_PUBLICATIONS -> {
                    resultListener.onMenuAction(SearchPagerAdapter.SearchResultType.Publications)
                }
                FeedItemModel.SectionType.SEARCH_STORIES -> {
                    resultListener.onMenuAction(SearchPagerAdapter.SearchResultType.Articles)
                }
                FeedItemModel.SectionType.SEARCH_INTERESTS -> {
                    resultListener.onMenuAction(SearchPagerAdapter.SearchResultType.Interests)
                }
                FeedItemModel.SectionType.SEARCH_BOOKS -> {
                    resultListener.onMenuAction(SearchPagerAdapter.SearchResultType.Books)
                }
                else -> {}
            }
        }
    }

    override fun setLoading(loading: Boolean) {
    }

    override fun onBottomReached() {
        // nothing to do
    }

    /**
     * Also the action of the status view's button, wired in bindViewModel.
     */
    override fun onRefresh() {
        PressReaderApp.getInstance().run {
            navigationController.openPublications(activity.currentFragment, false, false, null)
        }
    }

    override fun onRetry() {
        // nothing to do
    }

    /**
     * Each call builds a new adapter, layout manager, scroll listener, observers and presenter,
     * and replaces onClear. The old onClear is dropped without being run.
     */
    fun bindViewModel(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel,
        searchPagerSeeAllListener: ArticleMenuListener,
        isAnimated: Boolean
    ) {
        viewModelRef = WeakReference(viewModel)
        lifecycleOwnerRef = WeakReference(lifecycleOwner)
        seeAllListenerRef = WeakReference(searchPagerSeeAllListener)

        val themedContext = ContextThemeWrapper(context, R.style.Theme_Pressreader_Base_DayNight)
        val fragmentPagePicker = PagePicker(themedContext, 0, 0)
        val articlesAdapter = SearchResultsArticlesAdapter(
            fragmentPagePicker,
            this,
            viewModel,
            lifecycleOwner,
            isAnimated,
            showingAllResults
        )
        adapter = articlesAdapter
        // Registered before the adapter is attached, so the observer sees the first data change.
        articlesAdapter.registerAdapterDataObserver(
            ArticlesDataObserver(
                itemsRecycler,
                this
            )
        )

        // the column count from resources only applies on tablets
        val isTablet = DeviceUtils.isTablet
        val attributeValue = TypedValue()
        context.resources.getValue(R.integer.rss_column_count, attributeValue, true)
        // For example, on a tablet whose resource holds 3, the spacing decoration gets 3 columns;
        // on a phone it gets 1.
        val rssColumnCount = if (isTablet) {
            attributeValue.data
        } else {
            1
        }
        for (i in 0 until itemsRecycler.itemDecorationCount) {
            itemsRecycler.removeItemDecorationAt(i)
        }
        itemsRecycler.addItemDecoration(GridSpacingDecoration().apply { spanCount = rssColumnCount })
        // The grid's span count comes from the resource value on every device; the span lookup
        // gets the device type and the adapter to decide each row's width.
        val layoutManager = GridLayoutManager(context, attributeValue.data)
        layoutManager.spanSizeLookup = SpanSizeLookupFactory.create(isTablet, articlesAdapter, attributeValue.data)
        itemsRecycler.setLayoutManager(layoutManager)
        // Reads back what onDetachedFromWindow saved under the same key; with nothing saved the
        // state is null.
        val state = viewModelRef.get()?.pendingPublications?.get(getViewStateKey())
        layoutManager.onRestoreInstanceState(state)

        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Horizontal-only movement gives dy 0 and is skipped. Any vertical scroll passes
                // the current mode to the view model's isSearchRunning.
                if (dy != 0) {
                    viewModelRef.get()?.isSearchRunning?.l(showingAllResults)
                }
            }
        }
        itemsRecycler.addOnScrollListener(scrollListener)

        // The scroll listener is detached around the calls to g and k0, so any scroll they cause
        // is not reported through onScrolled.
        articlesAdapter.clickHandler = {
            itemsRecycler.removeOnScrollListener(scrollListener)
            if (layoutManager.g) {
                itemsRecycler.k0(0)
            }
            itemsRecycler.addOnScrollListener(scrollListener)
        }
        itemsRecycler.adapter = articlesAdapter

        val articlesObserver = HomeFeedObserver(this)
        viewModel.homeFeed.observe(lifecycleOwner, articlesObserver)

        // display results view based on current search state
        val statusObserver = SearchResultObserver(this)
        // Only one status source is observed, chosen by mode, and onClear removes the observer
        // from that same source.
        if (showingAllResults) {
            viewModel.articlesLoading.observe(lifecycleOwner, statusObserver)
        } else {
            viewModel.newspapersError.observe(lifecycleOwner, statusObserver)
        }

        // A fresh presenter per bind. Its callbacks route article actions back to this view.
        flowController = ArticlePopupPresenter(context).apply {
            service = ServiceProvider.getService()
        }
        flowController?.callbacks = ArticleActionsListener(this)

        loadingStatusView.button.setOnClickListener { onRefresh() }

        // Captures the exact observer instances registered above, since LiveData removal needs the
        // same objects. It also detaches the presenter's callbacks and popup controller and
        // disposes its subscriptions.
        onClear = {
            OpenNewspaperHelper.cancelRequests()
            flowController?.run {
                callbacks = null
                disposables.dispose()
                popup?.run {
                    controller = null
                }
            }
            viewModelRef.get()?.homeFeed?.i(articlesObserver)
            if (showingAllResults) {
                viewModelRef.get()?.articlesLoading?.i(statusObserver)
            } else {
                viewModelRef.get()?.newspapersError?.i(statusObserver)
            }
        }
    }

    /**
     * Order matters: carousel and scroll state are saved while the adapter and view model are
     * still wired, and only then does onClear tear the wiring down.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Every visible child's holder is cast to BlockViewHolder, so any other holder type
        // here throws ClassCastException.
        adapter?.let { adapter ->
            for (i in 0 until itemsRecycler.childCount) {
                val holder = itemsRecycler.N(itemsRecycler.getChildAt(i)) as BlockViewHolder<*>
                adapter.saveCarouselState(holder)
            }
        }
        viewModelRef.get()?.run {
            pendingPublications?.let {
                // Saved into the view model's map so the next bindViewModel with the same mode
                // restores the position.
                it[getViewStateKey()] = itemsRecycler.layoutManager?.onSaveInstanceState()
            }
        }
        onClear?.invoke()
        onClear = null
    }

    fun openArticle(pressReaderArticle: Article, language: TranslationLanguages.Language?) {
        PressReaderApp.getInstance().run {
            // The data source gets the same weak references, so it works only while the view model
            // and lifecycle owner are still alive.
            navigationController.openArticleWithDataSource(
                activity.currentFragment,
                language,
                pressReaderArticle,
                ArticlesDataSource(ServiceProvider.getService(), lifecycleOwnerRef, viewModelRef)
            )
            // Reports which mode the article was opened from.
            analyticsManager.trackSearchResults(showingAllResults)
        }
    }

    class FooterItem : Item {
        override fun key(): String? = null
        /**
         * No class here overrides hashCode, so each instance gets its own identity-based id even
         * though key is null. The same holds for the item classes below.
         */
        override fun getItemId(): Long = hashCode().toLong()
        override fun getType(): Int = 27
    }

    class HeaderItem : Item {
        override fun key(): String? = null
        override fun getItemId(): Long = hashCode().toLong()
        override fun getType(): Int = 21
    }

    class EmptyStateItem : Item {
        override fun key(): String? = null
        override fun getItemId(): Long = hashCode().toLong()
        override fun getType(): Int = 19
    }

    class LoadingItem : Item {
        override fun key(): String? = null
        override fun getItemId(): Long = hashCode().toLong()
        override fun getType(): Int = 22
    }

    class SpacerItem : Item {
        override fun key(): String? = null
        override fun getItemId(): Long = hashCode().toLong()
        override fun getType(): Int = 20
    }

    companion object {
        const val INITIAL_OFFSET = 0
    }
}
