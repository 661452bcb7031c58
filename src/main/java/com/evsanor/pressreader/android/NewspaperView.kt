package com.evsanor.pressreader.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import app.article.Adget
import app.article.IssuePage
import app.article.Link2
import android.content.res.Resources
import android.os.Bundle
import app.analytics3.ScreenTimeoutActivity
import app.di4.PressReaderApp
import androidx.core.view.doOnLayout
import app.article.IssueLayout
import app.library3.Issue
import com.evsanor.pressreader.android.core.ServiceManager
import android.widget.LinearLayout
import com.evsanor.pressreader.android.newspaperview.BaseRenderView
import com.evsanor.pressreader.android.newspaperview.NewspaperRenderView
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import app.analytics3.IssueSelectedListener
import app.contents.MenuItemActions
import app.events.UiActionEvent
import app.toc.TocPopup
import com.guardian.editions.R
import themes.DialogThemeContext
import com.evsanor.pressreader.android.pageslider.PageSliderView

/**
 * The page reader of a library issue, opened with the issue id in the "issue_id" extra. It holds
 * the issue being read and the parts of the reader that the page slider, the navigation panel and
 * the loaders talk to.
 */
open class NewspaperView : ScreenTimeoutActivity(), navigation.MainActivity {

    /** Opens the issue's actions (share, download, delete...). */
    fun interface IssueActions {
        fun open(issue: Issue?)
    }

    /** Told when loading the issue's layout fails. */
    fun interface ErrorHandler {
        fun onError(e: Throwable)
    }

    /** Shows a page of the issue. */
    fun interface PageViewer {
        fun showPage(page: Int)
    }

    /** The screen a host activity shows the reader in. */
    interface Host {
        fun finish()

        /** The activity the reader is shown in. */
        fun getActivity(): android.app.Activity
    }

    /** Told when the page view moves to another page. */
    fun interface PageChangeListener {
        fun onPageChanged(page: IssuePage?)
    }

    /**
     * The page view's link to the reader: keeps the issue's reading position on the page shown (and
     * the toolbar's page title) and opens the links tapped on pages.
     */
    class ArticleLinkListener(@JvmField val owner: NewspaperView) : PageChangeListener {

        override fun onPageChanged(page: IssuePage?) {
            if (page != null) {
                owner.issue?.setCurrentPage(page.pageIndex, false)
                // the toolbar names the page shown, once it has the issue
                owner.toolbar?.takeIf { it.item != null }?.updateTitle(false)
            }
        }

        /**
         * Opens what a tapped hotspot stands for: an article's text in the text view over the page,
         * or a web, mail or phone link, or a page item's web or video address, in the app that
         * handles it.
         */
        fun onLinkClick(target: Any?) {
            if (target is app.article.Article) {
                owner.showArticle(target)
                return
            }
            if (target is app.article.VideoLayer && target.isMediaPlayable && !target.videoUrl.isNullOrEmpty()) {
                owner.playMedia(target)
                return
            }
            val address = when (target) {
                is Link2 -> when {
                    target.type.equals("Email", ignoreCase = true) && !target.target.startsWith("mailto:") -> "mailto:" + target.target
                    target.type.equals("Phone", ignoreCase = true) && !target.target.startsWith("tel:") -> "tel:" + target.target
                    else -> target.url
                }
                is Adget -> target.webViewUrl ?: target.videoUrl
                else -> null
            }
            if (address.isNullOrEmpty()) return
            try {
                owner.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
            } catch (e: ActivityNotFoundException) {
                logging.Logger.error(e)
            }
        }
    }

    /** Pages through the issue on the reader's behalf. */
    class PageNavigationListener(@JvmField val newspaperView: NewspaperView)

    /** Scrolls the reader when a page is picked on the slider. */
    open class SliderListener(@JvmField val viewer: PageViewer)

    /** The page slider's link to the reader. */
    class PageSliderListener(@JvmField val newspaperView: NewspaperView) : SliderListener(newspaperView.pageViewer)

    @JvmField
    val logTag: String = TAG

    /** Reads the articles laid out on the pages of the issue being read. */
    fun interface ArticleLoader {
        fun loadArticles(): List<app.article.Article>
    }

    /** The pages the view shows, and the loader of the articles on them. */
    inner class PageDisplay {
        val articleLoader = ArticleLoader { issue?.layout?.getArticles() ?: emptyList() }
    }

    val pageDisplay = PageDisplay()

    @JvmField
    var issue: Issue? = null

    @JvmField
    var catalogIssue: com.evsanor.pressreader.android.core.catalog.Issue? = null

    @JvmField
    var issueActions: IssueActions = IssueActions { }

    @JvmField
    var errorHandler: ErrorHandler = ErrorHandler { e -> logging.Logger.error(e) }

    /** Shows pages of the issue; the reader's page view takes it over when shown. */
    @JvmField
    var pageViewer: PageViewer = PageViewer { page -> issue?.currentPageNumber = page }

    /** The page view the issue's pages are drawn in (single page here); null until the screen is made. */
    @JvmField
    var renderView: BaseRenderView? = null

    /** The reader's toolbar over the pages, whose buttons post [UiActionEvent]s; null until the screen is made. */
    @JvmField
    var toolbar: PageViewToolbar? = null

    /**
     * The flow screens over the pages (the issue as a text feed, search results, articles), each
     * pushed on it; null until the screen is made. It is the reader's main and dialog router, where
     * the screens opened from the reader go.
     */
    override var routerFragment: com.evsanor.pressreader.android.flow.base.FlowRouterFragment? = null

    override fun getMainRouter(): com.evsanor.pressreader.android.core.RouterFragment? = routerFragment

    override fun getDialogRouter(): com.evsanor.pressreader.android.core.RouterFragment? = routerFragment

    /** The strip of the issue's pages and sections under the pages; null until the screen is made. */
    @JvmField
    var pageSlider: PageSliderView? = null

    /** The reader's requests (the layout's loading); disposed with the screen. */
    @JvmField
    val disposables = lt.a_2()

    /** Drives the pages on screen; null until the layout is loaded. */
    @JvmField
    var readerController: Any? = null

    @JvmField
    var controlsHidden: Boolean = false

    lateinit var serviceManager: ServiceManager

    val libraryItem: Issue?
        get() = issue

    /** Reports what the reader does to the analytics trackers. */
    val articleTracker: app.analytics.AnalyticsTracker
        get() = PressReaderApp.getInstance().analytics

    /** Tracks issue and article events for the publishers' custom profiles. */
    val articleTracking: com.evsanor.pressreader.android.core.analytics.customprofiles.ArticleTracking
        get() = PressReaderApp.getInstance().customProfilesManager.get()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        serviceManager = PressReaderApp.getInstance().serviceManager
        loadIssue()
        val current = issue
        if (current == null) {
            finish()
            return
        }
        val pages = NewspaperRenderView(this, null)
        val view = pages.getCurrent()
        val slider = PageSliderView(this, null)
        val bar = PageViewToolbar(this, null)
        renderView = view
        pageSlider = slider
        toolbar = bar
        val flows = android.widget.FrameLayout(this).apply { id = android.view.View.generateViewId() }
        val media = android.widget.FrameLayout(this).apply { addView(pages) }
        mediaFrame = media
        setContentView(android.widget.FrameLayout(this).apply {
            addView(LinearLayout(this@NewspaperView).apply {
                orientation = LinearLayout.VERTICAL
                addView(bar, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                addView(media, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
                addView(slider, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            })
            addView(flows)
        })
        val router = com.evsanor.pressreader.android.flow.base.FlowRouterFragment()
        routerFragment = router
        supportFragmentManager.beginTransaction().add(flows.id, router).commitNow()
        router.service = serviceManager.getService(current.serviceName)
        router.viewModel.homeCallbacks = router.viewModel.homeCallbacks?.let { SearchResultCallbacks(this, it) }
        bar.searchView?.setOnQueryTextListener(SearchSubmitListener(this))
        view.listener = ArticleLinkListener(this)
        pageViewer = PageViewer { page -> current.layout?.getPage(page)?.let { view.setCurrentPage(it, false) } }
        slider.newspaperListener = PageSliderListener(this)
        bar.setTitle(current.title)
        disposables.b(eventbus.EventBus.instance.observe(UiActionEvent::class.java).i(kt.a_2.a()).j { event -> onAction(event) })
        val observer = qt.g_2<IssueLayout>({ layout: IssueLayout -> onLayoutLoaded(current, layout) }, { e: Throwable -> errorHandler.onError(e) })
        current.loadAsync(false).j(kt.a_2.a()).d(observer)
        disposables.b(observer)
    }

    /** Keeps the issue's [layout] and shows the page it was left at (its last, when past it), or its first. */
    private fun onLayoutLoaded(current: Issue, layout: IssueLayout) {
        if (isFinishing) return
        current.layout = layout
        // the page view lays its pages out by its size, so the page goes in once it has one
        renderView?.doOnLayout {
            scrollToPage(current.currentPageNumber.coerceIn(1, maxOf(layout.getPages(false)?.size ?: 0, 1)))
            pageSlider?.setDocument(current)
            pageSlider?.setPageSliderVisible(true)
            toolbar?.setItem(current)
            refreshToolbar()
        }
    }

    /**
     * Shows the toolbar's reading tools that the issue's layout allows: with articles on its pages,
     * text mode, the more tools, the search field and, for an issue that may be read aloud, listen.
     */
    fun refreshToolbar() {
        val bar = toolbar ?: return
        val current = issue ?: return
        val articles = current.layout?.hasArticles == true
        val shown = { show: Boolean -> if (show) android.view.View.VISIBLE else android.view.View.GONE }
        bar.switchToSfIcon?.visibility = shown(articles)
        bar.listenIcon?.visibility = shown(articles && current.isRadioSupported)
        bar.findViewById<android.view.View>(R.id.tools_more)?.visibility = shown(articles)
        bar.searchView?.visibility = shown(articles)
    }

    /** Opens the issue as a text feed over the pages: the code's text view screen of the library issue. */
    private fun openTextView(current: Issue) {
        val router = routerFragment ?: return
        val feed = app.reader.toolbar.RalraRoTextFragment()
        feed.arguments = Bundle().apply { putLong("my_library_item_id", current.id) }
        router.pushFragment(feed)
    }

    /** A flow screen over the pages closes on back before the reader does. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val router = routerFragment
        if (router != null && router.backStackCount > 0 && router.handleBack()) return
        super.onBackPressed()
    }

    /**
     * Does what a toolbar button asks: back closes the reader, contents opens the issue's sections,
     * share shares the page shown.
     */
    private fun onAction(event: UiActionEvent) {
        val current = issue ?: return
        when (event.action) {
            UiActionEvent.Action.Back -> finish()
            UiActionEvent.Action.TextView -> if (current.layout?.hasArticles == true) openTextView(current)
            // the radio on this issue, as the library cell's listen button opens it
            UiActionEvent.Action.Radio -> listeners.ListenClickHandler(this, current, current.serviceName).onClick(event.view ?: window.decorView)
            UiActionEvent.Action.More -> showMoreTools(current, event.view ?: window.decorView)
            UiActionEvent.Action.Share -> renderView?.currentPage?.let { sharePage(current, it) }
            UiActionEvent.Action.Toc -> if (current.layout != null) {
                val popup = TocPopup(DialogThemeContext(this, R.style.Theme_Pressreader), IssueSelectedListener(this))
                popup.showAsDropDown(event.view ?: window.decorView)
                popup.loadModel(MenuItemActions(current))
            }
        }
    }

    /**
     * Shares [page] of [current] as a page set of the issue: the service makes the set and its link,
     * which goes to a share chooser with the issue's title and date, as the article popup shares an
     * edition's pages.
     */
    private fun sharePage(current: Issue, page: IssuePage) {
        val edition = app.article.Issue(current.issueId, current.title)
        val observer = qt.g_2<Any>(share.IssueShareConsumer(this, null, edition), ot.a_2.e)
        share.ShareHelper.createBookmark(this, serviceManager.getService(current.serviceName), null, edition, null, setOf(page.pageIndex)).d(observer)
        disposables.b(observer)
    }

    /** Holds the page view and the players laid over its media regions; null until the screen is made. */
    @JvmField
    var mediaFrame: android.widget.FrameLayout? = null

    /**
     * Plays [layer]'s video (or audio) in the code's VideoView, laid over the layer's region of the
     * page shown; the layer places it as the page is drawn. A player shown before is taken away.
     */
    fun playMedia(layer: app.article.VideoLayer) {
        val frame = mediaFrame ?: return
        val current = issue ?: return
        val pages = renderView ?: return
        layer.videoView?.let { old ->
            frame.removeView(old)
            old.onRemoved(frame)
        }
        val player = com.evsanor.pressreader.android.view.VideoView(this, false, layer.mediaType == Adget.MediaType.audio, layer.listener,
            app.analytics3.PageRenderer(current.title, layer.mediaType.name, layer.text))
        val page = pages.currentPage
        val params = android.widget.FrameLayout.LayoutParams((layer.layoutRect.width * pages.zoom).toInt(), (layer.layoutRect.height * pages.zoom).toInt())
        params.leftMargin = (pages.scrollX + layer.layoutRect.left * pages.zoom).toInt()
        params.topMargin = (pages.paddingTop + pages.scrollY + (if (page != null) pages.getVerticalCenterOffset(page, pages.zoom) else 0f) + layer.layoutRect.top * pages.zoom).toInt()
        frame.addView(player, params)
        layer.videoView = player
        layer.attached = true
        player.attached = true
        player.started = true
        player.startPlayback(layer.videoUrl)
        pages.postInvalidate()
    }

    /**
     * The more tools of the issue (listen, share, font size, settings, as the configuration offers
     * them) in the article popup's window, at [anchor]; its actions go to the flow screens'
     * popup presenter.
     */
    private fun showMoreTools(current: Issue, anchor: android.view.View) {
        val router = routerFragment ?: return
        val service = serviceManager.getService(current.serviceName) ?: return
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val popup = app.article.actions2.SmartPopupWindow(this, null, current.getDateInfo(), service,
            app.article.actions.PopupActionsConfig.forPublication(service, current))
        popup.controller = com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupCallbacks(router.viewModel.articlePresenter, null)
        popup.buildAndShow(null, null, current.isRadioSupported, true, true, location[0], location[1], 0, true, true, false)
    }

    /** The query last searched in the issue from the toolbar's search field, or null. */
    @JvmField
    var searchQuery: String? = null

    /** The toolbar's search field: a submitted query opens the search results over the pages, as the flows' popups ask for them. */
    class SearchSubmitListener(private val owner: NewspaperView) : androidx.appcompat.widget.SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            if (query.isNullOrBlank()) return false
            owner.searchQuery = query
            owner.routerFragment?.viewModel?.articlePresenter?.callbacks?.onNoteRequested(app.search.helpers.SearchQuery(query))
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean = false
    }

    /**
     * The flow screens' callbacks in the reader: a search result of this issue tapped in the search
     * results opens its page with the query's words highlighted; anything else goes on to the flow
     * router's own callbacks.
     */
    class SearchResultCallbacks(private val owner: NewspaperView, private val flow: homefeed.HomeFeedCallbacks) : homefeed.HomeFeedCallbacks by flow {
        override fun onArticleTapped(article: app.article.Article, source: String?) {
            val router = owner.routerFragment
            val query = owner.searchQuery
            val page = owner.issue?.layout?.findArticle(article.name)?.issueDate
            if (router?.topBaseFragment is app.reader.toolbar.SearchResultsFragment && query != null && page != null) {
                router.clearBackstack()
                owner.showSearchHits(page, query)
            } else {
                flow.onArticleTapped(article, source)
            }
        }
    }

    /**
     * Shows [page] with the words of [query] highlighted: the code's WordHighlightTask finds them in
     * the issue's word index, and each becomes a search highlight of the page.
     */
    fun showSearchHits(page: IssuePage, query: String) {
        val pages = renderView ?: return
        pages.setCurrentPage(page, false)
        val cache = com.evsanor.pressreader.android.newspaperview.PageSearchCache()
        val key = page.pageIndex.toString() + "_" + query
        val observer = qt.f_2(mt.a_2 {
            val renderer = (pages as? com.evsanor.pressreader.android.newspaperview.SinglePageNewspaperView)?.currentBox?.view
            val hits = synchronized(cache.highlightCache) { cache.highlightCache.get(key) }
            if (renderer != null && renderer.page == page && hits != null) {
                renderer.buildHotspots()
                renderer.loadTask = cache
                cache.page = page
                cache.highlights = hits
                hits.forEach { renderer.hotspots?.add(com.evsanor.pressreader.android.newspaperview.PageHighlight(android.graphics.RectF(it), 2, query)) }
                pages.postInvalidate()
            }
        }, io.reactivex.functions.Consumer<Throwable> { e -> logging.Logger.error(e) })
        completable.CompletableCreator(com.evsanor.pressreader.android.newspaperview.WordHighlightTask(cache, page, query, key))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        disposables.b(observer)
    }

    /** The text view open over the page, or null. */
    @JvmField
    var textViewDialog: app.textview.TextViewDialog? = null

    /**
     * Opens [article] in the text view over the page: the dialog shows the service's text view page
     * (the online-view pack's popups.html) for the issue, and once the page is ready (it has had
     * the issue and the online state) it is handed the article: its id, uid, page, title and text.
     */
    fun showArticle(article: app.article.Article) {
        val current = issue ?: return
        textViewDialog?.release()
        val dialog = app.textview.TextViewDialog(this, current, serviceManager.getService(current.serviceName))
        textViewDialog = dialog
        dialog.show()
        val text = org.json.JSONArray()
        for (line in article.getTextLines(true, true, false)) {
            text.put(line)
        }
        val data = org.json.JSONObject()
            .put("id", article.name)
            .put("uid", article.titleText)
            .put("issueId", current.issueId)
            .put("page", article.issueDate?.pageIndex ?: current.currentPageNumber)
            .put("title", article.getCover(true)?.text)
            .put("text", text)
        ArticleScript(dialog, "TextViewAPI.ShowArticle($data)").run()
    }

    /** Runs [script] in [dialog]'s page once the page is ready, as the dialog's advanced search waits for it; nothing once the dialog is gone. */
    class ArticleScript(private val dialog: app.textview.TextViewDialog, private val script: String) : Runnable {
        override fun run() {
            if (dialog.dismissed) return
            if (!dialog.onlineStateSent) {
                com.google.android.gms.internal.play_billing.d1_2.a()
                com.google.android.gms.internal.play_billing.d1_2.a.postDelayed(this, 250)
                return
            }
            dialog.runScript(script)
        }
    }

    override fun onDestroy() {
        textViewDialog?.release()
        disposables.d()
        super.onDestroy()
    }

    private fun loadIssue() {
        val issueId = intent?.getStringExtra("issue_id") ?: return
        issue = PressReaderApp.getInstance().subscriptionManager.findByIssueId(issueId)
    }

    /** Reads the issue again; with [force] even when it is the one shown. */
    fun reloadIssue(force: Boolean) {
        val current = issue
        if (force || current == null) {
            loadIssue()
        }
        updateLayout()
    }

    fun updateControls(animate: Boolean) {
        window?.decorView?.invalidate()
    }

    fun updateLayout() {
        window?.decorView?.requestLayout()
    }

    /** Shows page [page] of the issue. */
    fun scrollToPage(page: Int) {
        pageViewer.showPage(page)
    }

    /** Draws the reader again: its controls, then its pages. */
    fun refreshView() {
        updateControls(false)
        updateLayout()
    }

    companion object {
        const val TAG = "NewspaperView"

        /** Extra inset in pixels at the outer edge of a spread that shows one page. */
        @JvmStatic
        fun getBaseGap(): Int = 10

        /** Width of the navigation panel: a third of the screen, at most 400 dp. */
        @JvmStatic
        fun getNavigationPanelWidth(): Int {
            val metrics = Resources.getSystem().displayMetrics
            return minOf(metrics.widthPixels / 3, (400 * metrics.density).toInt())
        }

        /** Lays the reader out again for the current orientation. */
        @JvmStatic
        fun applyOrientation(view: NewspaperView) {
            view.controlsHidden = view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && view.controlsHidden
            view.updateLayout()
        }
    }
}
