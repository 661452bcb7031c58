/*
 * Shows articles one per page in a ViewPager2, with an IxdaDexPresenter view model scoped to this
 * fragment holding the list, the current article and its index. The caller sets article,
 * articleSource and pdfController before attach; onAttach copies them into the presenter and emits
 * ArticleInit. onViewBindingCreated then wires the buttons, a bottom banner, the pager adapter and
 * the state and event collectors for the view's lifetime. Each ArticleLoaded state refills the
 * adapter through updateArticles. onPageChanged drives the page preview, the button states and the
 * tools block, and onDestroy detaches the action handler's listeners.
 */
package app.ixdadex

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import app.article.Article
import app.resources.TranslationLanguages.Language
import app.di4.AppComponent
import app.di5.UiEvent
import app.analytics.AnalyticsTracker
import app.ads.AdvertisementViewBuilder
import app.advertising.Advertisement
import app.advertising.AdsPlacement
import app.advertising.AdsPosition
import app.advertising.IssueAdsRepository
import app.feed.BookmarksFeed
import app.feed.CachedCollectionProvider
import app.feed.EmptyFeed
import app.feed.FeedBase
import app.feed.LocalArticlesFeed
import app.feed.FeedHolder
import app.account2.MultiClickListener
import app.analytics3.VoteUpHeaderClick
import app.navigation.NavigatorHelper
import app.library2.OpenNewspaperHelper
import app.pdf.PdfDocumentController
import share.ShareHelper
import app.sources.ArticleSource
import app.article.actions2.FlowType
import app.reading.TranslationAware
import app.reachability.DisplayMode
import app.device.DisplayInfo
import app.extensions.LayoutInflaters
import app.views.gone
import app.views.visible
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import brivatia.BaseFragment
import java.util.concurrent.TimeUnit

/**
 * Keeps its screen state in public vars, which the helper objects it builds with this can read and
 * write; translation requests go to articleView, which is null until something assigns it.
 */
class ArticleFragment: BaseFragment<FragmentArticleviewBinding>(), TranslationAware {

    /**
     * Keys for the fragment's argument Bundle; ZERO_VALUE.inc() yields the 1 passed to
     * MultiClickListener.
     */
    companion object {
        const val NEWSPAPER_MODE = "ArticleFragment.newspaperMode"
        const val ARTICLE_MODE = "ArticleFragment.mode"
        const val POPUP_MODE = "ArticleFragment.popupKey"
        const val TRANSLATION = "ArticleFragment.translation"
        const val ZERO_VALUE = 0
    }

    /**
     * The factory is an injected field, so the first read of viewModel must come after the inject
     * call in onAttach.
     */
    val viewModel: IxdaDexPresenter by viewModels(
        ownerProducer = { this },
        factoryProducer = { viewModelProvider }
    )

    /** The pager's presenter, under the name the pager helpers read. */
    val presenter: IxdaDexPresenter get() = viewModel

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var advertisementFramework: AdvertisementViewBuilder

    @Inject
    lateinit var adsRepository: IssueAdsRepository

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * The article to open; when it is non-null at attach time, it seeds the presenter's current
     * article and index.
     */
    var article: Article? = null

    /**
     * The feed the article came from; a null here falls back to an EmptyFeed of the presenter's
     * current service.
     */
    var articleSource: FeedBase? = null

    /**
     * Copied into the presenter at attach, from where the preview and every page view take it.
     */
    var pdfController: PdfDocumentController? = null

    /** The issue's PDF pages as the router hands them in: [pdfController]. */
    var readingState: PdfDocumentController?
        get() = pdfController
        set(value) { pdfController = value }

    /**
     * Built in onViewBindingCreated; while it is null, every tools callback and result forward
     * does nothing.
     */
    var nativeFlowController: ArticleActionHandler? = null

    /**
     * Target of translateTo and of the language lookup, which returns its fallback while this is
     * null; a service change sets it back to null.
     */
    var articleView: ArticleDetailsView? = null
    /**
     * Name of the bookmarks collection being read, handed to each page view when it is created.
     */
    private var explicitHashtag: String? = null
    var articleId: String? = null

    /**
     * Set to true in onViewBindingCreated and passed to the tools block on each page change.
     */
    private var showToolsBlock = false
    /**
     * Once set by a service change, later loads keep only the current article in the pager.
     */
    var showSingleArticle = false
    /**
     * True for right-to-left issue layouts; it swaps the index ranges that enable next and
     * previous.
     */
    var isSinglePageMode = false
    /**
     * Chooses the "navigate" or "swipe" label passed to the swipe runnable.
     */
    var isNavigatingWithButtons = true

    /**
     * Goes through requireBinding, so it may only be read while the fragment's view binding
     * exists.
     */
    private val articleBinding
        inline get() = requireBinding().articleContent

    // Translation passed in the fragment arguments, if any
    val translation: Language?
        get() = arguments?.let {
            // API 33 and later use the typed lookup; older versions cast, which gives null for a
            // value of another type.
            if (Build.VERSION.SDK_INT >= 33) it.getSerializable(TRANSLATION, Language::class.java)
            else it.getSerializable(TRANSLATION) as? Language
        }

    /** The translation argument, under the name the swipe handler reads. */
    val translationArg: Language? get() = translation

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentArticleviewBinding {
        return FragmentArticleviewBinding::inflate
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must come before the viewModel access below, because the factory is a lateinit
        // field.
        AppComponent.getInstance().component.inject(this)

        // Restoring happens only when the caller set an article; otherwise the presenter keeps its
        // existing state.
        viewModel.let { vm ->
            article?.let { oldArticle ->
                vm.articleSource = articleSource ?: EmptyFeed(vm.serviceManager.currentService())
                (vm.articleSource as? LocalArticlesFeed)?.apply {
                    // A local feed is replaced by a new one on the same service, keeping its items
                    // and copying the presenter's loaded articles. The `!!` throws if that service
                    // is null.
                    val articles = vm.loadedArticles
                    val items = this.items

                    val holder = LocalArticlesFeed(this.service!!).apply {
                        this.items = items
                        this.articles = articles.toMutableList()
                    }
                    vm.articleSource = holder
                }

                val issueData = oldArticle.issue?.layout?.getIssue()
                val serviceId = issueData?.serviceName

                vm.service = vm.serviceManager.findService(serviceId)
                vm.currentArticle = oldArticle
                // Gives -1 when the article is not among the loaded articles.
                vm.currentIndex = vm.loadedArticles.indexOfFirst { it.getId() == oldArticle.getId() }
                vm.pdfController = pdfController
                vm.articleSource.listener = ArticleSource(vm)
                // The source listener must be set before Loaded is emitted, so the pager fills
                // from the restored list; as the first state it is the pager's init, which opens
                // the pager at the article.
                vm.setState(ArticleState.ArticleInit(vm.loadedArticles))
            }

            // Counts the read once: after 20 seconds on the main thread ArticleReadCounter runs.
            // The disposable goes into the presenter's disposables, so disposing them stops a
            // pending timer.
            if (!vm.readCounted) {
                Completable.timer(20L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(ArticleReadCounter(vm))
                    .also { vm.disposables.add(it) }
            }
        }
    }

    override fun FragmentArticleviewBinding.onViewBindingCreated() {
        // Without a current article there is nothing to show, and the else branch asks the router
        // to close this fragment.
        if (viewModel.hasCurrentArticle()) {
            val content = articleContent
            LayoutInflaters.hideAdChrome(content.root)
            root.setOnClickListener { hideAdChrome() }
            // In newspaper mode the root does not fit system windows; with no arguments it does.
            root.fitsSystemWindows = !(arguments?.getBoolean(NEWSPAPER_MODE, false) ?: false)

            val pageGetter = ArticleViewGetter(this@ArticleFragment)
            val pagerAdapterGetter = PagerAdapterGetter(this)
            val articleSource = viewModel.articleSource
            val pageListGetter = PageListGetter(this)

            nativeFlowController = ArticleActionHandler(this@ArticleFragment, pageGetter, pagerAdapterGetter, articleSource, pageListGetter).apply {
                this.currentArticle = viewModel.currentArticle
            }

            content.apply {
                // Next uses MultiClickListener with 1 and previous uses VoteUpHeaderClick with 2,
                // both given this fragment.
                bNext.setOnClickListener(MultiClickListener(ArticleFragment.ZERO_VALUE.inc(), this@ArticleFragment))
                bPrevious.setOnClickListener(VoteUpHeaderClick(2, this@ArticleFragment))

                // A banner exists only when the repository holds one for the article bottom slot;
                // it is added to the bottom holder.
                val adOnHolder = adsRepository.get(AdsPlacement.ARTICLE, AdsPosition.BOTTOM) as Advertisement.Banner?
                adOnHolder?.run {
                    val adView = advertisementFramework.build(requireContext(), this, OnAdClick(this@onViewBindingCreated))
                    bannerHolderBottom.addView(adView)
                }

                // Unwraps a cached provider to its inner source; any source that is not a
                // BookmarksFeed gives null.
                val collection = when (val data = viewModel.articleSource) {
                    is CachedCollectionProvider<*> -> data.provider
                    else -> data
                } as? BookmarksFeed

                showToolsBlock = true
                // For example, a collection with id "readlater" gives null and any other gives its
                // name; no collection also gives null.
                explicitHashtag = collection?.collection?.let { if (it.id != "readlater") it.name else null }
            }

            with(articleBinding) {
                articleId = viewModel.currentArticle.getId()
                isSinglePageMode = viewModel.currentArticle.issue?.layout?.rightToLeft == true
                pagePreview.setPdfDocumentController(viewModel.pdfController)

                // The adapter starts empty and is filled only when an ArticleLoaded state reaches
                // updateArticles.
                val ixdaDexAdapter = IxdaDexAdapter()
                articleBinding.viewPager.adapter = ixdaDexAdapter
                articleBinding.viewPager.registerOnPageChangeCallback(ArticlePageChangeCallback(this@ArticleFragment))

                analyticsTracker.trackOpen(requireActivity(), viewModel.currentArticle)
                viewModel.let { vm ->
                    val stateOwner = viewLifecycleOwner
                    stateOwner.lifecycleScope.launch {
                        // Collection runs while the view is at least STARTED and is cancelled on
                        // stop, then restarted on the next start.
                        stateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            vm.stateFlow.collect { state ->
                                if (state is ArticleState.ArticleLoaded) {
                                    updateArticles(state.articles)
                                }
                            }
                        }
                    }
                    // page moves reach onPageChanged, which shows the article's tools
                    stateOwner.lifecycleScope.launch {
                        // A second collector over the same state flow, bound to the view's
                        // lifecycle owner.
                        ArticleViewModelCollector(stateOwner, vm.stateFlow.filterIsInstance<ArticleState>(), this@ArticleFragment).collect()
                    }

                    val eventOwner = viewLifecycleOwner
                    eventOwner.lifecycleScope.launch {
                        eventOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            // One-off presenter events, collected under the same STARTED rule as
                            // the states.
                            vm.eventFlow.collect { event ->
                                showMessage(event)
                            }
                        }
                    }
                }
            }
        } else {
            routerFragment?.closeFragment(this@ArticleFragment)
        }
    }

    /** Handles a one-off event of the presenter: a service change leaves only the current article. */
    private fun showMessage(event: UiEvent) {
        // After this, the next ArticleLoaded state shows only the current article, and translation
        // calls have no target.
        if (event is ServiceEvent.OnServiceChanged) {
            showSingleArticle = true
            articleView = null
        }
    }

    /**
     * Hides the progress and ad views and shows both toolbars; a tap on the root calls this.
     */
    fun hideAdChrome() {
        articleBinding.apply {
            progress.gone()
            adFrame.gone()
            adFrameLayout.gone()
            adClose.gone()

            bottomToolbar.visible()
            toolbar.visible()
        }
    }

    /**
     * Replaces the adapter's list in place and redraws every page; it does nothing if the pager
     * holds another adapter type. The buttons are updated afterwards so they see the new item
     * count.
     */
    fun updateArticles(articles: List<Article>) {
        with(articleBinding) {
            val pagerAdapter = viewPager.adapter as? IxdaDexAdapter
            pagerAdapter?.run {
                with(this.articles) {
                    clear()
                    val currentArticle = viewModel.currentArticle
                    if (showSingleArticle) {
                        add(currentArticle)
                    } else {
                        addAll(articles)
                    }
                }
                notifyDataSetChanged()
            }
        }
        updateNavigationButtons()
    }

    fun onPageChanged(previousPosition: Int, position: Int) {
        val ab = articleBinding
        // Positive when moving forward, negative when moving back, zero when the position is
        // unchanged.
        val pageNavigation = position - previousPosition
        val action = if (isNavigatingWithButtons) "navigate" else "swipe"

        val issue = viewModel.currentArticle.issue

        // Page previews are not shown for these modes on phones
        val sl = if (issue != null) getArticleMode() else null
        // getArticleMode never returns null, so sl is null only when there is no issue. For
        // example, TextView mode on a phone is forbidden, while the same mode on a tablet is not.
        val forbidden = sl != null && !DisplayInfo.isTablet() &&
                (sl == FlowType.TopNews || sl == FlowType.TextView)

        if (issue != null && !forbidden) {
            // Tools count as hidden when the preview is gone or the bottom toolbar has been moved
            // down.
            val isToolsHidden = ab.pagePreview.visibility == View.GONE || ab.bottomToolbar.translationY > 0
            // A zero move or hidden tools gives true, which is passed negated to show().
            val fromNext = (pageNavigation == 0) || isToolsHidden

            viewModel.service?.let { service ->
                val forward = position > previousPosition

                // The preview is shown only when both a service and a layout exist; otherwise it
                // is left as it is.
                viewModel.currentArticle.layout?.let { layout ->
                    ab.pagePreview.show(
                        viewModel.currentArticle,
                        viewModel.currentArticle.dateInfo?.buildUrlForService(issue.pageIndex, service),
                        forward,
                        !fromNext
                    )
                }
            }
        } else {
            ab.pagePreview.hide(View.GONE, 500, 1f, 0f)
        }

        updateNavigationButtons()

        // Posted to the pager's queue, so it runs on the main thread after the current page-change
        // callback returns.
        ab.viewPager.post(ArticleSwipeRunnable(this, ab, action, position, previousPosition))

        val article = viewModel.currentArticle
        // Each callback reads the presenter's current article when it is clicked, not the article
        // captured above.
        val toolsListener = object : ArticleToolsBlock.ToolsListener {
            override fun shareArticle(): Unit = ShareHelper.bookmarkArticle(
                NavigatorHelper[context],
                viewModel.service,
                viewModel.currentArticle
            )

            // The `?: Unit` makes the call a no-op while the action handler is null.
            override fun shareArticle2(): Unit = nativeFlowController?.run {
                shareArticle(viewModel.currentArticle)
            } ?: Unit

            override fun openArticleInfo(): Unit = nativeFlowController?.run {
                openArticleInfo(viewModel.currentArticle)
            } ?: Unit

            override fun onTranslate(anchor: View): Unit = nativeFlowController?.run {
                showPopupWithTools(anchor.x.toInt(), anchor.y.toInt(), anchor, viewModel.currentArticle)
            } ?: Unit

            override fun closeProgress(): Unit = nativeFlowController?.run {
                popup?.dismissProgress()
            } ?: Unit
        }

        // Binds the tools block to the page's article, the visibility flag and the callbacks
        // above.
        ab.articleToolsBlock.attach(article, showToolsBlock, toolsListener)
    }

    /**
     * Example with 5 items at index 0: left to right enables next (0 in 0..3) and disables
     * previous. Right to left does the reverse, enabling previous (0 in 0..3) and disabling next
     * (0 not in 1..4). Disabled buttons are drawn at alpha 127.
     */
    fun updateNavigationButtons() {
        val ab = articleBinding
        with(ab.bNext) {
            val pos = viewModel.currentIndex
            val count = ab.viewPager.adapter?.itemCount ?: 0
            isEnabled = if (isSinglePageMode) pos in 1 until count else pos in 0 until count - 1
            imageAlpha = if (isEnabled) 255 else 127
        }
        with(ab.bPrevious) {
            val pos = viewModel.currentIndex
            val count = ab.viewPager.adapter?.itemCount ?: 0
            isEnabled = if (isSinglePageMode) pos in 0 until count - 1 else pos in 1 until count
            imageAlpha = if (isEnabled) 255 else 127
        }
    }

    /**
     * Falls back to TopNews when there are no arguments or the mode key is missing.
     */
    fun getArticleMode(): FlowType = arguments?.let {
        if (Build.VERSION.SDK_INT >= 33) it.getSerializable(ARTICLE_MODE, FlowType::class.java)
        else it.getSerializable(ARTICLE_MODE) as? FlowType
    } ?: FlowType.TopNews

    /** The reading mode the article was opened in: [getArticleMode]. */
    val articleMode: FlowType
        /**
         * The JvmName keeps the getter's JVM name distinct from getArticleMode().
         */
        @JvmName("articleMode") get() = getArticleMode()

    override fun translateTo(translation: Language) {
        articleView?.translateTo(translation)
    }

    override fun getTranslatedLanguageIso(): String {
        return articleView?.getTranslatedLanguageIso() ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the action handler only if onViewBindingCreated has built one.
        nativeFlowController?.forwardActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs only when the action handler exists: it cancels newspaper requests, clears
        // the listener and popup callbacks, and disposes the popup's subscriptions.
        nativeFlowController?.apply {
            OpenNewspaperHelper.cancelRequests()
            articleDetailsView()?.setListener(null)
            popup?.let { popup ->
                popup.callbacks = null
                popup.disposables.dispose()
                popup.popup?.controller = null
            }
        }
    }

    /**
     * Holds the pager's articles in a mutable list that updateArticles clears and refills.
     */
    inner class IxdaDexAdapter(val articles: MutableList<Article> = ArrayList()): RecyclerView.Adapter<IxdaDexAdapter.ArticlePageViewHolder>() {

        override fun getItemCount(): Int {
            return articles.size
        }

        override fun onBindViewHolder(holder: ArticlePageViewHolder, position: Int) {
            val articleView = holder.articleView
            val article = articles[position]
            with(articleView) {
                val t = this@ArticleFragment.translation
                // The translation from the arguments wins; otherwise the repository's automatic
                // target for this article in details mode is used.
                val translation = t ?: viewModel.translationRepository.findAutoTranslationTarget(article.slugName, DisplayMode.ARTICLE_DETAILS)
                bind(
                    article,
                    viewModel.service,
                    null,
                    article.images,
                    getArticleMode(),
                    translation
                )
                // Tags the page with the article's title.
                tag = article.getTitle()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticlePageViewHolder {
            val frameLayout = FrameLayout(parent.context)
            // Each page fills the pager (-1 is MATCH_PARENT), as ViewPager2 requires of its pages.
            frameLayout.layoutParams = RecyclerView.LayoutParams(-1, -1)
            // In popup mode, pages use the popup variant of the view; missing arguments or a false
            // flag give the plain view.
            val articleView = arguments?.getBoolean(POPUP_MODE, false)?.let { isPopup ->
                if (isPopup) {
                    ArticleDetailsView.PopupArticleDetailsView(context, null, articleBinding.toolbar, articleBinding.bottomToolbar, viewLifecycleOwner)
                } else {
                    ArticleDetailsView(context, null, articleBinding.toolbar, articleBinding.bottomToolbar, viewLifecycleOwner)
                }
            } ?: ArticleDetailsView(context, null, articleBinding.toolbar, articleBinding.bottomToolbar, viewLifecycleOwner)

            articleView.setNewspaperMode(arguments?.getBoolean(NEWSPAPER_MODE, false) == true)
            articleView.setPdfController(viewModel.pdfController)
            articleView.setExplicitHashtag(explicitHashtag)
            // The action handler is built before the adapter is attached, so pages get a non-null
            // listener here.
            articleView.setListener(nativeFlowController)

            frameLayout.addView(articleView)
            return ArticlePageViewHolder(frameLayout)
        }

        override fun onViewRecycled(holder: ArticlePageViewHolder) {
            super.onViewRecycled(holder)
            // Clears the view when its holder is recycled, so a reused page does not keep the
            // previous article.
            holder.articleView.clear()
        }

        inner class ArticlePageViewHolder(itemView: FrameLayout): RecyclerView.ViewHolder(itemView) {
            /**
             * Relies on onCreateViewHolder adding the article view as the frame's first child.
             */
            val articleView: ArticleDetailsView = itemView.getChildAt(0) as ArticleDetailsView
        }
    }
}
