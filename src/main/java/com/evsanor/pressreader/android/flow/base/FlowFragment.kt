/*
 * Base fragment for article flow screens: it inflates one shared layout, binds the toolbar, search
 * view, bottom tools bar and translation disclaimer to click listeners, and lays the adapter's
 * feed items out in a grid whose span sizes come from the items themselves. A scroll listener runs
 * each time scrolling goes idle. It turns the article items between two layout-manager positions
 * into a ReadingFrame and hands that frame to a ReadingSessionTracker. The tracker is created in
 * onAttach, paused and resumed with the fragment, and flushed in onDestroyView. Translation sets a
 * new language on the adapter's section and reloads the adapter. The view model is scoped to the
 * parent fragment, so the fragment must be a child fragment before the view model or
 * internalListener is used.
 */
package com.evsanor.pressreader.android.flow.base

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.loaders.HomefeedApi
import app.di4.PressReaderApp
import app.article.Article
import app.article.IssuePage
import app.article.ui.ImagePrefetchScrollListener
import app.article.ui.TextStyles
import blocks.ArticleItem
import blocks.ArticleListModel
import blocks.Item
import com.guardian.editions.R
import com.evsanor.pressreader.android.search.SearchView
import com.evsanor.pressreader.android.view.RecyclerViewEx
import decorations.FlowItemDecoration
import device.DeviceUtils
import app.actions.FontSizeBottomSheetDialog
import eventbus.EventBus
import app.events.UiActionEvent
import app.collections.bookmark.FeedAdapter
import app.feed.HomeFeedSource
import app.flow.ActionClickListener
import app.flow.AdapterRefresher
import app.flow.FlowCallbacks
import app.flow.FlowClickListener
import flowui.FlowViewModel
import app.flow.NavigationClickListener
import app.flow.PageSliderClickListener
import app.flow.PopupClickListener
import app.flow.RadioClickListener
import app.flow.ResetClickListener
import app.flow.ShowDialogClickListener
import app.flow.TranslationDisclaimerClickListener
import app.flow.TranslationLabelUpdater
import brivatia.BaseFragment2
import homefeed.DataSourceProvider
import homefeed.HomeFeedCallbacks
import java.io.IOException
import java.util.ArrayList
import kotlin.math.max
import kotlin.math.min
import app.library3.Issue
import logging.Logger
import app.menu.MenuItem2
import menuactions.ListenMenuAction
import app.core.NetworkUtils
import app.reader.views.SafeListPopup
import app.reader.toolbar.ReaderToolbarFragment
import app.article.actions2.ReadingSource
import app.article.actions2.TranslationTarget
import readingframes.ReadingCategory
import readingframes.ReadingFrame
import app.statistics.ReadingSessionTracker
import rxutils.RxUtils
import app.search.helpers.SearchCancelClickListener
import threading.UiSchedulers
import app.resources.TranslationLanguages
import app.extensions.K
import app.extensions.M0
import app.extensions.P0
import app.extensions.R0
import app.extensions.g
import app.extensions.h
import app.extensions.r
import app.extensions.r0

/**
 * Subclasses supply the data source through DataSourceProvider. readingSource reads it, and it
 * decides the tracker category, which toolbar tools are wired, and which branches of the scroll
 * listener and translateTo run.
 */
abstract class FlowFragment : BaseFragment2(), TranslationTarget, DataSourceProvider {
    var issue: Issue? = null
    lateinit var toolbar: Toolbar
    lateinit var spinner: TextView
    /**
     * Assigned in onViewCreated, so every method here reaches it through a null check or an early
     * return.
     */
    var recyclerView: RecyclerViewEx? = null
        protected set
    lateinit var homeIcon: ImageView
        private set
    lateinit var searchView: SearchView
    lateinit var menuNav: ImageView
    lateinit var adapter: FeedAdapter
    lateinit var bottomBar: View
    lateinit var translationDisclaimer: View
        private set

    private lateinit var titleCurrentPosition: TextView
    /**
     * Set to true only by the base setBackButton. While it is true, closing the search view asks
     * internalListener to retry.
     */
    private var backEnabled = false
    /**
     * This pair holds the two positions from the last recorded scroll frame. An idle state that
     * reports the same pair adds no new frame.
     */
    private var lastFirstVisible = 0
    private var lastLastVisible = 0
    /**
     * Created in onViewCreated. openFirstArticle and translateTo read it, so they must not run
     * before the view exists.
     */
    lateinit var layoutManager: GridLayoutManager
    /**
     * No code here assigns it, so the layout listener checks isInitialized before touching it.
     */
    lateinit var actionWindow: SafeListPopup

    /**
     * requireParentFragment makes every flow fragment under the same parent share one
     * FlowViewModel instance. It throws if this fragment has no parent.
     */
    private val viewModel by viewModels<FlowViewModel>(ownerProducer = { requireParentFragment() })

    /** The shared view model, for the flow screens built on this one. */
    protected val flowViewModel: FlowViewModel
        get() = viewModel

    /** The reading source this screen reports as its data source. */
    protected val readingSource: ReadingSource?
        get() = dataSource

    /**
     * Read once, when the fragment is constructed. isListenAvailable uses this copy, while
     * onViewCreated reads appConfiguration again from the app.
     */
    private val appConfig = PressReaderApp.getInstance().appConfiguration

    /**
     * Created in onAttach. onPause, onResume, onDestroyView and the scroll listener all rely on
     * it, so they must not run before attachment.
     */
    private lateinit var readingMapHelper: ReadingSessionTracker

    /**
     * Builds the overflow menu items. The listen item is added only when isListenAvailable passes.
     * Its enabled test is the first half of that check, so any listen item that is added is also
     * enabled. The badge appears when offline listening is unavailable. Example: connected, no
     * offline listening, config enabled gives an enabled item with a badge. The same state with
     * the config disabled gives no listen item.
     */
    open fun createMenuItems(): ArrayList<MenuItem2> {
        val context = PressReaderApp.getInstance().appContext
        val resources = context.resources
        val result = ArrayList<MenuItem2>()

        val listen = MenuItem2(
            0, R.drawable.ic_volume_up_black_24dp, resources.getString(R.string.btn_listen), null,
            ListenMenuAction(this)
        )
        listen.showBadge = !PressReaderApp.getInstance().userSettings.isOfflineListenAvailable()
        listen.enabled = NetworkUtils.isConnected() || PressReaderApp.getInstance().userSettings.isOfflineListenAvailable()
        if (isListenAvailable()) {
            result.add(listen)
        }
        // The font size item is added in every case, after the listen item when that one is
        // present.
        result.add(
            MenuItem2(
                0, 2131230824, resources.getString(R.string.btn_font_size), null,
                FlowCallbacks(this)
            )
        )

        return result
    }

    /**
     * Runs on every layout change of the root view. When the action popup is showing, the popup is
     * dismissed and the font size sheet is shown in its place.
     */
    private val layoutChangeListener = object : RecyclerViewEx.LayoutChangeListener {
        override fun onLayoutChanged() {
            if (::actionWindow.isInitialized && actionWindow.popupWindow.isShowing) {
                actionWindow.dismiss()
                actionWindow.dismiss()
                FontSizeBottomSheetDialog(requireContext()).show()
            }
            // Posting queues AdapterRefresher behind the layout pass that is running now, instead
            // of running it inside the pass.
            view?.post(AdapterRefresher(this@FlowFragment))
        }
    }

    fun hideTitleCurrentPosition() {
        titleCurrentPosition.visibility = View.GONE
    }

    /**
     * True only when listening is enabled in the configuration and the device is either connected
     * or has offline listening available.
     */
    protected fun isListenAvailable(): Boolean {
        return (NetworkUtils.isConnected() || PressReaderApp.getInstance().userSettings.isOfflineListenAvailable()) &&
                appConfig.listen.enabled
    }

    /**
     * Forwards to the shared view model, so every fragment under the same parent reports to the
     * same callbacks.
     */
    val internalListener: app.flow.FlowFeedCallbacks
        get() = viewModel.internalListener

    /**
     * Starts at the position from layoutManager.P0() and walks forward until it finds an
     * ArticleItem or an ArticleListModel, or reaches the last index. Example: items [header, ad,
     * list(a1, a2)] starting at 0 stop at index 2 and open a1. It does nothing when the start
     * position is NO_POSITION or out of range, when the walk ends on another kind of item, or when
     * the list is empty.
     */
    fun openFirstArticle() {
        // open current article
        var i = layoutManager.P0()
        if (i != RecyclerView.NO_POSITION && i < adapter.items.size) {
            var item: fo.Item? = adapter.getItem(i).item

            while (item !is ArticleItem
                && item !is ArticleListModel && i < adapter.items.size - 1
            ) {
                item = adapter.getItem(++i).item
            }

            if (item is ArticleItem) {
                internalListener.onArticleRead(item.article)
            } else if (item is ArticleListModel) {
                val articles = item.articles
                if (!articles.isEmpty()) {
                    internalListener.onArticleRead(articles[0].article)
                }
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so this cast succeeds for the grid set in
     * onViewCreated. The position is read before reload(false) and handed to r0 after the reload,
     * so it reflects what was on screen before the reload.
     */
    fun applyTranslationListener(n: TranslationLabelUpdater?) {
        val recyclerView = recyclerView ?: return

        val lm = recyclerView.layoutManager as LinearLayoutManager?
        val pos = lm?.P0()
        adapter.loadMoreAction = n
        adapter.reload(false)

        if (pos != null) {
            if (pos != RecyclerView.NO_POSITION) {
                recyclerView.layoutManager?.r0(pos)
            }
            // Refresh top's view
            recyclerView.layoutManager?.r0(pos)
        }
    }

    /**
     * Picks the tracker category name from the reading source. Any other source, null included,
     * falls back to "Articles". The subclass's data source must therefore be available by attach
     * time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        var name = "Articles"
        when (readingSource) {
            ReadingSource.Bookmarks -> name = "Bookmarks"
            ReadingSource.TopNews -> name = "Topnews"
            ReadingSource.Search -> name = "Search"
            else -> {}
        }

        val category = ReadingCategory(name, 1)
        this.readingMapHelper =
            ReadingSessionTracker(PressReaderApp.getInstance().statsManager.get(), category)
        readingMapHelper.startTime = System.currentTimeMillis()
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.article_flow_default_fragment, container, false)
    }

    /**
     * Final, so subclasses cannot skip this teardown. The order is: remove the layout listener,
     * flush the tracker, detach the adapter from the list, then clear subscription, which holds
     * the text-style observer added in onViewCreated.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        view?.removeOnLayoutChangeListener(layoutChangeListener)
        readingMapHelper.flush()
        recyclerView?.adapter = null
        subscription.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar must be bound first, because the spinner and the position title are looked
        // up inside it.
        toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        spinner = toolbar.findViewById(R.id.toolbar_spinner)
        titleCurrentPosition = toolbar.findViewById(R.id.title_current_position)
        recyclerView = view.findViewById(R.id.list)
        homeIcon = view.findViewById(R.id.homeIcon)
        menuNav = view.findViewById(R.id.menu)
        searchView = view.findViewById(R.id.ralraRoSearchView)
        translationDisclaimer = view.findViewById(R.id.translation_disclaimer)
        bottomBar = view.findViewById(com.facebook.login.R.id.bottom)
        // Removes the toolbar's content insets and padding, so its custom children start at the
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0)
        toolbar.setPadding(0, 0, 0, 0)

        // Tint overlay shown behind the search view
        val tintParent = view.findViewById<View>(R.id.search_tint_parent) as ViewGroup
        // A new tint view is built for each created view. It starts hidden, gets a background only
        // outside night mode, and cancels the search when tapped.
        val search = searchView
        search.tintView = View(search.context)
        search.tintView.visibility = View.GONE
        if (!DeviceUtils.isNightMode()) {
            search.tintView.setBackgroundResource(R.color.search_tint_color)
        }
        search.tintView.setOnClickListener(SearchCancelClickListener(search))
        tintParent.addView(search.tintView)

        // The search hint mentions interests only when that feature is enabled in the app
        // configuration.
        if (PressReaderApp.getInstance().appConfiguration.interests.enabled) {
            searchView.setHint(view.resources.getString(R.string.publications_stories_interests))
        } else {
            searchView.setHint(view.resources.getString(R.string.publications_stories))
        }

        // setBackButton runs later in this method, so backEnabled is already true by the time the
        // user can close the search, unless a subclass override skips the base body.
        searchView.setListener(object : SearchView.Listener {
            override fun onClosed() {
                if (backEnabled) {
                    internalListener.onRetry()
                }
            }
        })

        // Only SmartFlow and TextView get the bottom tools. Every other source hides the bar, and
        // that also skips the global layout listener further down, which checks the bar's
        // visibility.
        if (readingSource == ReadingSource.SmartFlow || readingSource == ReadingSource.TextView) {
            view.findViewById<View>(R.id.toolbar_toc).setOnClickListener(PageSliderClickListener(this))
            view.findViewById<View>(R.id.iv_tools_listen).setOnClickListener(RadioClickListener(this))
            view.findViewById<View>(R.id.iv_tools_font).setOnClickListener(ShowDialogClickListener(this))
        } else {
            bottomBar.visibility = View.GONE
        }

        // A position outside the adapter's items gets span 2. Example: with 3 items, position 5
        // returns 2.
        val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                if (i > -1
                    && i < adapter.items.size
                ) {
                    return adapter.getItem(i).spanSize
                }
                return 2
            }
        }
        // Span indices are cached, so an item's spanSize is assumed not to change for its position
        // while the cache holds.
        spanSizeLookup.isSpanIndexCacheEnabled = true

        layoutManager = FlowGridLayoutManager(2)
        layoutManager.K = spanSizeLookup
        recyclerView?.layoutManager = layoutManager

        // All the work happens only when scrolling becomes idle, not on every scroll step.
        recyclerView?.h(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    try {
                        val visibleArticles = ArrayList<Article>()

                        val centerPosition = layoutManager.M0()
                        val first = layoutManager.P0()
                        val last = layoutManager.R0()
                        // A frame is recorded only when both positions are valid and the pair
                        // differs from the stored one. The pair is stored before the items are
                        // processed, so if an item throws, the exception is caught below and the
                        // same pair is not retried.
                        if ((first != RecyclerView.NO_POSITION
                                    && last != RecyclerView.NO_POSITION
                                    && (lastFirstVisible != first || lastLastVisible != last))
                        ) {
                            lastFirstVisible = first
                            lastLastVisible = last

                            val umf = ReadingFrame()
                            val screenHeight = recyclerView.height
                            var middleArticle: Article? = null

                            var topToken: String? = null
                            var bottomToken: String? = null
                            // Walks every position in the inclusive range. bottomToken ends up
                            // holding the token of the last item in the range that has one.
                            for (i in first..last) {
                                val feedItem = adapter.getItem(i)

                                if (feedItem?.item != null) {
                                    val item = feedItem.item
                                    if (item?.token != null) {
                                        topToken = feedItem.item?.token
                                    }
                                }

                                if (feedItem?.item != null) {
                                    val item = feedItem.item
                                    if (item?.token != null) {
                                        bottomToken = feedItem.item?.token
                                    }
                                }

                                // Only ArticleItem entries that currently have a view contribute
                                // to the frame, to the visible list and to preview tracking.
                                if (feedItem.item is ArticleItem) {
                                    val vh = layoutManager.r(i)
                                    if (vh != null) {
                                        // Visibility is the share of the list height covered by
                                        // the item view, clipped at one edge, with the top edge
                                        // checked first. Example: list height 1000 and view height
                                        // 400 give 0.3 at top -100, 0.2 at top 800 and 0.4 at top
                                        // 200.
                                        var visibility = 1f * vh.height / screenHeight
                                        if (vh.top < 0) {
                                            visibility = 1f * (vh.height + vh.top) / screenHeight
                                        } else if (vh.height + vh.top > screenHeight) {
                                            visibility = 1f * (screenHeight - vh.top) / screenHeight
                                        }

                                        val article =
                                            (feedItem.item as ArticleItem).article
                                        visibleArticles.add(article)

                                        if (centerPosition == i) {
                                            middleArticle = article
                                        }

                                        var scrollTop = 0f
                                        val description = vh.findViewById<TextView>(R.id.description)
                                        if (description != null
                                            && description.layout != null
                                        ) {
                                            // This is the character offset where the last laid-out
                                            // description line ends. The article's scale is set
                                            // lazily to the total length of its text lines and
                                            // cached on the article, so the sum is computed once
                                            // per article. Example: offset 300 with scale 1200
                                            // gives 0.25.
                                            val textVisibleLength =
                                                1f * description.layout.getLineEnd(
                                                    description.layout.lineCount - 1
                                                )
                                            if (article.scale == 0f) {
                                                try {
                                                    for (sentence in article.getTextLines(true, true, false) as List<String>
                                                    ) {
                                                        article.scale += sentence.length.toFloat()
                                                    }
                                                } catch (e: IOException) {
                                                    Logger.log(e)
                                                }
                                            }

                                            scrollTop =
                                                textVisibleLength / article.scale.toFloat()
                                        }

                                        // min keeps the text progress at or below 1.0, even when
                                        // the laid-out description is longer than the stored
                                        // scale.
                                        val block = ReadingFrame.Block(
                                            article.id,
                                            min(1.0, scrollTop.toDouble())
                                                .toFloat(),
                                            visibility.toDouble().toFloat(), false,
                                            article.headline, article.subtitle,
                                            article.extraJson
                                        )
                                        umf.blocks.add(block)

                                        PressReaderApp.getInstance().customProfilesManager.get()
                                            .trackArticlePreview(article)
                                    }
                                }
                            }

                            // finishFrame runs while currentFrame still holds the previous frame.
                            // Only after that do the new frame and a fresh start time replace it.
                            readingMapHelper.finishFrame()
                            readingMapHelper.currentFrame = umf
                            readingMapHelper.startTime = System.currentTimeMillis()


                            // When the center position held no article, the middle of the visible
                            // list is used instead. Example: 5 articles give index 2, and 4
                            // articles also give index 2.
                            if (middleArticle == null && !visibleArticles.isEmpty()) {
                                middleArticle =
                                    visibleArticles[(visibleArticles.size / 2.0f).toInt()]
                            }

                            // The cast to FlowRouterFragment throws for any other router, and the
                            // outer catch logs that. The current article is updated only while
                            // this fragment is the top fragment.
                            if (readingSource == ReadingSource.SmartFlow && middleArticle != null) {
                                val router = routerFragment as FlowRouterFragment
                                val top = router.topBaseFragment
                                if (top === this@FlowFragment) {
                                    router.viewModel.currentArticle =
                                        middleArticle
                                }

                                // The toolbar is updated only when the page changes. Example:
                                // current page 3 and new page 5 give forward = true. The page
                                // lookup uses pageNumber - 1, so a page index of 0 or one past the
                                // page count throws, and the outer catch logs it.
                                if (top is ReaderToolbarFragment) {
                                    // Update the page preview and the page title of the reader toolbar
                                    val pageNumber = middleArticle.issueDate.pageIndex
                                    val currentPageNumber = top.currentPageNumber
                                    if (currentPageNumber != pageNumber) {
                                        val forward = pageNumber > currentPageNumber
                                        top.currentPageNumber = pageNumber
                                        top.mAnimatedPagePreview.update(middleArticle, "", forward, true)
                                        val topIssue = top.issue
                                        if (topIssue != null) {
                                            top.mTitleCurrentPosition.visibility = View.VISIBLE
                                            val layout = topIssue.layout
                                            if (layout != null) {
                                                val page = layout.getPages(false)!![pageNumber - 1] as IssuePage
                                                val pageTitle = String.format(
                                                    top.getString(R.string.title_page),
                                                    page.label, topIssue.title
                                                )
                                                top.mTitleCurrentPosition.text =
                                                    pageTitle
                                            } else {
                                                top.mTitleCurrentPosition.text = null
                                            }
                                        }
                                    }
                                }
                            }

                            // Top news reports the last visible token to the home feed API.
                            // onErrorComplete turns a failed call into completion.
                            if (readingSource == ReadingSource.TopNews
                                && bottomToken != null
                            ) {
                                RxUtils.subscribeSilently(
                                    HomefeedApi.postHomefeedToken(bottomToken).onErrorComplete()
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception in the frame work is logged, so one bad item cannot crash
                        // the scroll callback.
                        Logger.error(e)
                    }
                }
            }
        })

        // Only the top news feed gets the image prefetch listener.
        if (readingSource == ReadingSource.TopNews) {
            recyclerView?.h(ImagePrefetchScrollListener())
        }

        recyclerView?.g(FlowItemDecoration())

        menuNav.setOnClickListener(PopupClickListener(this))

        // Both the root and the empty-data placeholder get their own FlowClickListener instance.
        view.findViewById<View>(R.id.root).setOnClickListener(FlowClickListener())
        view.findViewById<View>(R.id.tv_empty_data_placeholder).setOnClickListener(FlowClickListener())
        setBackButton(ActionClickListener(this, NONE_VALUE))

        // The listener removes itself on its first call, so it runs once, after the bar has been
        // measured and its height is known. The disclaimer tag is the negative of the bar height
        // minus 4dp. Example: a 168px bar with 4dp equal to 12px gives -156.
        if (bottomBar.visibility == View.VISIBLE) bottomBar.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    bottomBar.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    bottomBar.setTag(
                        -1577058304,
                        DeviceUtils.dpToPx(4)
                    )
                    translationDisclaimer.setTag(
                        -1593835520, -(bottomBar.height - DeviceUtils.dpToPx(
                            4
                        ))
                    )
                }
            })

        // The show-original link is drawn underlined, and tapping it resets the translation
        // through ResetClickListener.
        val tvShowOriginal = translationDisclaimer.findViewById<TextView>(R.id.tv_show_original)
        tvShowOriginal.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        tvShowOriginal.setOnClickListener(ResetClickListener(this, NONE_VALUE))
        translationDisclaimer
            .findViewById<View>(R.id.iv_translated_info)
            .setOnClickListener(TranslationDisclaimerClickListener(view, this))

        view.findViewById<View>(R.id.search).setOnClickListener(NavigationClickListener(this))

        // Added last, after every view it touches is bound. onDestroyView removes it.
        view.addOnLayoutChangeListener(this.layoutChangeListener)

        // When the default text styles change, the adapter is notified on the main thread, so
        // every visible item is redrawn.
        subscription.add(
            EventBus.instance.observe(TextStyles.TextStyleDefaults::class.java)
                .observeOn(UiSchedulers.mainThread())
                .subscribe {
                    recyclerView?.adapter?.notifyDataSetChanged()
                }
        )

        searchView.setResetTextOnBack(true)
        searchView.setOnQueryTextListener(SearchTextListener())
    }

    /**
     * Final, like onResume, so the tracker's pause and resume bookkeeping always runs.
     */
    final override fun onPause() {
        super.onPause()
        readingMapHelper.pauseStart = System.currentTimeMillis()
    }

    final override fun onResume() {
        super.onResume()
        readingMapHelper.resume()
    }

    /**
     * Open for subclasses. The base version turns on retry-on-close for the search view and shows
     * a back arrow that calls the given listener.
     */
    open fun setBackButton(listener: ActionClickListener) {
        backEnabled = true
        homeIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp)
        homeIcon.setOnClickListener(listener)
    }

    /**
     * A null or empty text makes the spinner INVISIBLE, so it keeps its space in the toolbar.
     */
    fun setSpinnerText(text: String?) {
        spinner.text = text
        spinner.visibility = if (TextUtils.isEmpty(text)) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Sets the new language on the adapter's section and resets it. For top news, it scans
     * positions from P0() - 1 through R0() and keeps the last token it finds. Example: P0() 4 and
     * R0() 7 scan 3 to 7. When P0() is 0 or NO_POSITION, startIndex is negative and no token is
     * searched. A found token becomes both the first and the last token of the section, which must
     * be a HomeFeedSource. The adapter is then reloaded through applyTranslationListener.
     */
    final override fun translateTo(translation: TranslationLanguages.Language) {
        // remember current page
        val section = adapter.section
        section.language = translation.code
        section.reset()

        if (readingSource == ReadingSource.TopNews) {
            var startIndex = layoutManager.P0() - 1

            val endIndex = layoutManager.R0()

            var startToken: String? = null

            if (startIndex >= 0 && endIndex != RecyclerView.NO_POSITION) {
                startIndex = max(0, startIndex)

                for (i in startIndex..endIndex) {
                    val item = adapter.getItem(i).item
                    if (item != null && item.token != null) {
                        startToken = item.token
                    }
                }
            }

            if (startToken != null) {
                val source = (adapter.section as HomeFeedSource)
                source.firstToken = startToken
                source.lastToken = startToken
            }
        }

        applyTranslationListener(TranslationLabelUpdater(this, translation))
    }

    /**
     * Reports whatever language the section currently holds.
     */
    final override fun getTranslatedLanguageIso(): String? {
        return adapter.section.language
    }

    /**
     * A non-empty query consumes the back press and clears the query. An empty query returns
     * false, so the back press passes on to other handlers.
     */
    final override fun handleBack(): Boolean {
        if (!TextUtils.isEmpty(searchView.query)) {
            searchView.setQuery(null, false)
            return true
        } else {
            return false
        }
    }

    companion object {
        /**
         * Passed to ActionClickListener and ResetClickListener in onViewCreated.
         */
        const val NONE_VALUE: Int = 0

        /**
         * Posts a UiActionEvent for the given action, with null as its second argument, on the
         * shared EventBus.
         */
        @JvmStatic
        fun publishEvent(fragment: FlowFragment, action: UiActionEvent.Action) {
            EventBus.instance.post(UiActionEvent(action, null))
        }
    }
}
