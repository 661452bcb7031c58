/*
 * Hosts a stack of child reading fragments and routes reading actions between them, the shared
 * FlowViewModel and app-wide navigation. onAttach must run first: it sets the view model factory
 * and stores a new ArticlePopupPresenter and a HomeFeedCallbacks object in the view model. Those
 * callbacks, and the public methods below, respond to taps, shares, comments and mode switches in
 * one of three ways: they push child fragments, open screens through navigation helpers, or
 * forward the event to viewModel.menuCallbacks. The issue and service fields are set by switchMode
 * and are then read by later pushes and by the presenter.
 */
package com.evsanor.pressreader.android.flow.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.actions.ActionDialog
import app.analytics3.ScreenTimeoutActivity
import analytics.AnalyticsEvents.DownloadFlowType
import app.di4.PressReaderApp
import app.ralraro.RalraRoFragment
import app.ixdadex.ArticleFragment
import autotranslate.AutoTranslatePrompt
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.nativeflow.ArticlePopupPresenter
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.ui.comments.CommentsLoadedCallback
import content.ArticleSet
import content.Comment
import device.DeviceUtils
import app.settings.AppComponent
import app.di2.AppComponentImpl
import app.feed.MonitorArticlesFeed
import app.feed.ReadLaterFactory
import app.reader.toolbar.RalraRoTextFragment
import feedui.CollectionsFragment
import app.reader.toolbar.SearchResultsFragment
import feedui.ViewErrorConsumer
import app.article.actions.ArticleHolder
import app.flow.DeferredLanguageChange
import app.flow.FlowRouterCallback
import flowrouter.FlowViewModel
import app.flow.LanguageSelectionListener
import app.flow.LayoutChangeListener
import app.flow.TransactionConfigurer
import app.homefeed.HomeFeedFragment
import app.homefeed.TrackEvent
import homefeed.HomeFeedCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import library.LibraryItem
import app.article.Article
import model.IssueInfo
import app.util.Lease
import navigation.NavigationController
import app.core.NetworkUtils
import app.library2.OpenNewspaperHelper
import newspaper.OpenNewspaperRequest
import app.article.actions2.CommentsCallbacks
import app.article.actions2.ReadingSource
import app.article.actions2.TranslationTarget
import app.search.helpers.SearchQuery
import services.ServiceProvider
import themes.DialogThemeContext
import app.resources.TranslationLanguages.Language
import kotlin.jvm.internal.Ref

/**
 * Router whose child list `fragments` is treated as ordered bottom to top, so the last entries are
 * the visible screens.
 */
open class FlowRouterFragment : RouterFragment() {

    /**
     * Assigned in onAttach; reading viewModel before that throws, because the viewModels delegate
     * calls this factory on first access.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Current issue and its service; switchMode fills both, and the service is handed to new
     * feeds, search results and the presenter.
     */
    var issue: LibraryItem? = null
    var service: Service? = null

    /**
     * Scoped to this fragment; holds the popup presenter, menu callbacks, home callbacks, current
     * article and feed adapter shared by the methods here.
     */
    val viewModel: FlowViewModel by viewModels { viewModelProvider }

    /**
     * Disposed in onDestroy together with the cancellation of pending newspaper-open requests.
     */
    val disposables = CompositeDisposable()

    /**
     * Always true, so onRetry calls handleBack whatever the back stack count is.
     */
    val allowBackNavigation = true

    /**
     * Every result goes to the presenter first; only request code 30001 with a non-null data URI
     * is then also sent to a comment editor.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.articlePresenter?.onActivityResult(requestCode, resultCode, data)
        // Result of picking an attachment for a comment
        if (requestCode == 30001 && data != null && data.data != null) {
            // The editor is looked up in the top fragment's view; if it is absent or not an
            // AddCommentView, the attachment is dropped.
            val result = topBaseFragment?.view?.findViewById<View>(R.id.add_comment_view)
            if (result is AddCommentView) {
                result.uploadAttachment(data.data)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The factory must be set before anything below reads viewModel, which happens first
        // inside the presenter setup.
        val component = AppComponent.Holder.component
        viewModelProvider = (component as AppComponentImpl).mapProvider.get()

        registerFragmentCallbacks(object: FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // Once the last child fragment is destroyed, the menu is told to dismiss.
                if (fragments.isEmpty()) {
                    viewModel.menuCallbacks?.onDismiss()
                }
            }

            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // A view created while only one back stack entry remains also dismisses the menu.
                if (backStackCount == 1) {
                    viewModel.menuCallbacks?.onDismiss()
                }
            }
        })

        // Each attach creates a fresh presenter, replacing any one already held by the view model.
        viewModel.articlePresenter = ArticlePopupPresenter(context)
        viewModel.articlePresenter?.callbacks = object: ArticlePopupPresenter.PopupCallbacks {

            override fun getPopupMode(): ReadingSource? {
                // Null when no FlowFragment is in the stack.
                return topFlowFragment?.dataSource
            }

            override fun getSharedObject(): Any? {
                return topFlowFragment?.adapter?.section
            }

            override fun onTextShared(articleId: String) {
                // Every child is visited so that each list adapter and article placeholder redraws
                // after a share.
                var i = 0
                val list = fragments

                while (i < list.size) {
                    val f = list[i++]

                    if (f is FlowFragment) {
                        f.recyclerView?.let {
                            it.adapter?.notifyDataSetChanged()
                        }
                    } else if (f is ArticleFragment) {
                        f.articleView?.let { articleView ->
                            articleView.refreshPlaceholder()
                        }
                    }
                }
            }

            override fun onToolsRequested(toolsButton: View, article: Article) {
                showTranslationDialog(article)
            }

            override fun onShareRequested(article: Article) {
                val fragment = this@FlowRouterFragment
                // Three outcomes: a locked state opens purchase, a non-null non-SmartFlow mode
                // opens the article's issue, and any other case shows the article in place.
                if (viewModel.state.lock.enabled) {
                    NavigationController.openPurchase(pageController, fragment.context)
                } else if (flowMode != ReadingSource.SmartFlow && flowMode != null) {
                    val issueInfo = article.dateInfo
                    val issueDate = issueInfo?.id
                    val ni = NewspaperInfo()
                    // Title is the first four characters of the issue id, e.g. "abcd1234" gives
                    // "abcd"; an empty or null id gives null, and a non-empty id must have at
                    // least four characters.
                    ni.title = if (TextUtils.isEmpty(issueDate)) null else issueDate!!.substring(0, 4)
                    ni.date = IssueInfo.parseDate(issueDate)
                    ni.location = article.title
                    // The host activity must be a ScreenTimeoutActivity, or this cast throws.
                    val activity = NavigationController.Helpers.findActivity(fragment.context) as ScreenTimeoutActivity
                    val options = OpenNewspaperRequest.Options(ni)
                    // Unlike onNewspaperSelected, this request also marks the issue as archived
                    // and read.
                    options.isPurchased = true
                    options.isDownloaded = true
                    options.isArchived = true
                    options.isRead = true
                    OpenNewspaperHelper.openWithOptions(activity, options, null)
                } else {
                    showArticle(article, false, true)
                }
            }

            override fun onNoteRequested(searchParams: SearchQuery) {
                pushFragment(SearchResultsFragment(service, searchParams))
            }

            override fun onArticleOpened(article: Article?) {
                viewModel.menuCallbacks?.onArticleChanged(article, false, true)
                // In SmartFlow, showArticle with null falls back to viewModel.currentArticle, so
                // the menu is updated a second time with firstAppearance false.
                if (getPopupMode() == ReadingSource.SmartFlow) {
                    showArticle(null, false, false)
                }
            }

        }
        viewModel.homeCallbacks = object: HomeFeedCallbacks {
            override fun onArticleTapped(article: Article, link: String?) {
                viewModel.articlePresenter?.openArticleWithLink(article, link, false)
            }

            override fun onSectionSelected(homeFeedSection: HomeFeedSection) {
                // Types 4 and 0 open a feed section under a name string, type 6 opens a home feed
                // section, type 7 builds a monitor feed, and any other type does nothing.
                when (homeFeedSection.type) {
                    4 -> {
                        (pageController as routing.NavigationController).openFeedSection(this@FlowRouterFragment, homeFeedSection, "readerschoice")
                    }
                    0 -> {
                        (pageController as routing.NavigationController).openFeedSection(this@FlowRouterFragment, homeFeedSection, "topnews")
                    }
                    6 -> {
                        (pageController as routing.NavigationController).openHomeFeedSection(this@FlowRouterFragment, homeFeedSection)
                    }
                    7 -> {
                        // The second underscore-separated part is parsed as a Long, e.g. "x_42"
                        // gives 42; an id with no underscore or a non-numeric part throws.
                        val ids = homeFeedSection.id.split("_")
                        val feed = MonitorArticlesFeed(service, Lease(ids[1].toLong(), homeFeedSection.token))
                        val cf = CollectionsFragment()
                        cf.arguments = bundleOf(
                            "hasBackNavigation" to true,
                            "profile" to null,
                            "selected_collection" to null,
                            "collections" to null
                        )
                        // The fragment is pushed before its adapter and title are set; if its
                        // recyclerView does not exist yet, the safe call at the end leaves it
                        // unassigned.
                        pushFragment(cf)
                        val feedAdapter = cf.createFeedAdapter(feed)
                        cf.adapter = feedAdapter
                        if (cf.useToolbar) {
                            cf.mToolbarTitle.setText(homeFeedSection.title.toString())
                            cf.updateToolbar()
                        } else {
                            cf.setTitleText(homeFeedSection.title.toString())
                        }
                        cf.recyclerView?.adapter = cf.adapter
                    }
                }
            }

            override fun onBottomReached() {
                viewModel.menuCallbacks
            }

            override fun setLoading(loading: Boolean) {
                viewModel.menuCallbacks
            }

            override fun onItemClicked(pageSet: ArticleSet, anchor: View) {
                viewModel.articlePresenter?.showNotePopup(pageSet, anchor)
            }

            override fun onArticleSaved(article: Article) {
                openArticle(null, article, null, flowMode)
            }

            override fun onArticleShared(article: Article) {
                val fragment = RalraRoFragment()
                fragment.article = article
                pushFragment(fragment)
            }

            override fun onRetry() {
                // Both branches call handleBack, and with allowBackNavigation true every retry
                // navigates back.
                if (backStackCount > 1) {
                    handleBack()
                } else if (allowBackNavigation) {
                    handleBack()
                }
            }

            override fun onArticleLongClick(view: View?, article: Article) {
                // The popup is anchored to the long-pressed view at zero offsets.
                viewModel.articlePresenter?.showArticlePopup(0, 0, view, article, true)
            }

            override fun onRefresh() {
                NavigationController.openPurchase(pageController, context)
            }

            override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
                val activity = NavigationController.Helpers.findActivity(context) as ScreenTimeoutActivity
                val options = OpenNewspaperRequest.Options(newspaperInfo)
                options.isPurchased = true
                options.isDownloaded = true
                OpenNewspaperHelper.openWithOptions(activity, options, null)
            }

            override fun onArticleAction(article: Article, comment: Comment?) {
                val connected = NetworkUtils.isConnected()
                // Offline, only a toast is shown; the comment is forwarded only when connected and
                // non-null.
                if (!connected) {
                    Toast.makeText(
                        this@FlowRouterFragment.context,
                        PressReaderApp.getInstance().appContext.getString(R.string.error_problem_internet_connection),
                        Toast.LENGTH_LONG
                    ).show()
                }
                if (connected && comment != null) {
                    viewModel.menuCallbacks?.onCommentChanged(article, comment)
                }
            }

            override fun onArticleRead(article: Article) {
                viewModel.articlePresenter?.shareArticle(article)
            }

            override fun onArticleRemoved(article: Article) {
                pageController.showArticleActions(dialogRouter, article)
            }
        }
    }

    /**
     * Hides the soft keyboard, tells the menu about the article (or the view model's current
     * article when null), then refreshes the toolbar.
     */
    fun showArticle(article: Article?, forcePage: Boolean, firstAppearance: Boolean) {
        val focus = requireActivity().currentFocus
        if (focus != null) {
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
            val imm = requireContext().getSystemService("input_method") as InputMethodManager
            imm.hideSoftInputFromWindow(focus.windowToken, 0)
        }
        viewModel.menuCallbacks?.onArticleChanged(article ?: viewModel.currentArticle, forcePage, firstAppearance)

        refreshToolbar()
    }

    /**
     * Reading source of the topmost child, taken from whichever of the three fragment types it is;
     * any other type or an empty stack yields null.
     */
    val flowMode: ReadingSource?
        get() {
            return when (val top = topBaseFragment) {
                is FlowFragment -> {
                    top.dataSource
                }
                is ArticleFragment -> {
                    top.articleMode
                }
                is RalraRoTextFragment -> {
                    top.dataSource
                }
                else -> {
                    null
                }
            }
        }

    /**
     * Scans from the end of the child list, so the FlowFragment nearest the top is returned, or
     * null if none exists.
     */
    val topFlowFragment: FlowFragment?
        get() {
            val list = fragments
            val iterator = list.listIterator(list.size)
            while (iterator.hasPrevious()) {
                val f = iterator.previous()
                if (f is FlowFragment) {
                    return f
                }
            }

            return null
        }

    override fun onDestroy() {
        super.onDestroy()

        OpenNewspaperHelper.cancelRequests()
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new listener is added on each view creation and receives this router.
        view.addOnLayoutChangeListener(LayoutChangeListener(this))
    }

    fun switchMode(mode: ReadingSource, params: ArticleHolder) {
        // The service is looked up by the issue's service name when an issue is set, and otherwise
        // the default service is used. In SmartFlow mode the new issue is stored first, so the
        // service matches it.
        if (mode == ReadingSource.SmartFlow) issue = params.article as LibraryItem?
        service = if (issue != null) PressReaderApp.getInstance().serviceManager.getServiceByName(
            issue?.serviceName
        ) else ServiceProvider.getService()
        // The presenter is updated with the chosen service before any mode-specific handling.
        viewModel.articlePresenter?.service = service

        when (mode) {
            ReadingSource.SmartFlow -> {
                // Repeats the SmartFlow assignment and also passes the issue to the presenter.
                issue = params.article as LibraryItem?
                viewModel.articlePresenter?.libraryItem = issue
            }
            ReadingSource.TopNews -> {
                (topBaseFragment as HomeFeedFragment).eventTracker.track(TrackEvent.Idle)
            }
            ReadingSource.Bookmarks -> {
                val sp = ServiceProvider.getService()?.userInfo
                val sc = Collection.ALL()

                val current = topBaseFragment

                // When the name lookup returned no service, the default service is used and passed
                // to the presenter again.
                if (service == null) {
                    service = ServiceProvider.getService()
                    viewModel.articlePresenter?.service = service
                }

                val cf = CollectionsFragment()
                cf.arguments = bundleOf(
                    "hasBackNavigation" to false,
                    "profile" to sp,
                    "selected_collection" to sc,
                    "collections" to emptyList<Collection>()
                )

                // When a collections screen is already on top it becomes the new root, so repeated
                // switches replace it instead of stacking copies.
                if (current is CollectionsFragment) {
                    setRootFragment(cf)
                } else {
                    addFragment(cf)
                }

                PressReaderApp.getInstance().analyticsManager.trackCollectionOpened(
                    requireActivity(),
                    sc
                )
            }
            else -> {}
        }
    }

    fun showArticleDialog(
        from: Language?,
        to: Language?,
        languageChange: DeferredLanguageChange?
    ) {
        // The callback receives the deferred language change and this router, and acts when the
        // prompt is answered.
        AutoTranslatePrompt().show(
            requireContext(), AutoTranslatePrompt.Content(from, to),
            DownloadFlowType.DOWNLOADED_ARTICLE,
            FlowRouterCallback(languageChange, this)
        )
    }

    fun pushFragment(fragment: FlowFragment) {
        // All pushes through here share TransactionConfigurer for their transaction setup.
        addFragment(fragment, configurer = TransactionConfigurer)
    }

    fun openArticle(from: RouterFragment?, article: Article, translatedIso: Language?, mode: ReadingSource?) {
        // The section is taken from the top FlowFragment's adapter, then from the view model's
        // feed adapter, then from a new read-later provider.
        val flowFragment = topFlowFragment
        var section = flowFragment?.adapter?.section

        if (section == null) {
            section = viewModel.feedAdapter?.section

            if (section == null) {
                section = ReadLaterFactory.createReadLaterProvider()
            }
        }
        val articles = section.articles

        // A missing article is inserted after the last article from the same page or the page
        // before. E.g. with page indexes [1,2,2,5] and target 3, the scan from the end stops at
        // the second 2 (index 2), so the article goes in at index 3. With no match, index stays -1
        // and the article is inserted at position 0.
        if (!articles.contains(article)) {
            val toCursor = article.issueDate.pageIndex
            var index = -1

            articles.listIterator(articles.size).let { atIter ->
                while (atIter.hasPrevious()) {
                    val candidate = atIter.previous()
                    val issueInfo = candidate.issueDate
                    val c = issueInfo.pageIndex
                    if (c == toCursor || c == toCursor - 1) {
                        // After previous(), nextIndex() equals the index of the element just
                        // returned.
                        index = atIter.nextIndex()
                        break
                    }
                }
            }
            section.articles.add(index + 1, article)
        }
        val navigationController = PressReaderApp.getInstance().navigationController
        (navigationController as routing.NavigationController).openIxdaDex(
            from ?: activityAsMain?.currentFragment,
            translatedIso, mode, mode == ReadingSource.TextView, false, article,
            viewModel.pdfDocumentController, section
        )
    }

    fun showCommentsPopup(article: Article, comment: Comment) {
        // Nothing is shown when no presenter exists.
        viewModel.articlePresenter?.let {
            val popup = it.createPopup(article, null)
            val themedContext = popup.context
            val view = CommentsThreadView(
                DialogThemeContext(
                    themedContext,
                    R.style.Theme_Pressreader_Light_DarkActionBar
                ), null as AttributeSet?)
            popup.contentView = view
            view.setListener(CommentsCallbacks(popup))
            // On tablets the width is 700dp capped by the shorter screen side, e.g. 1400px from
            // dpToPx against a 1200x1900 screen gives 1200; phones get a full-screen popup.
            if (DeviceUtils.isTablet()) {
                val size = DeviceUtils.getDisplaySize(themedContext)
                val wh = Math.min(size.x, size.y)
                popup.width = Math.min(DeviceUtils.dpToPx(700), wh)
                popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                popup.width = ViewGroup.LayoutParams.MATCH_PARENT
                popup.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Centered over the activity's content view.
            val parent = NavigationController.Helpers.findActivity(themedContext).findViewById<View>(android.R.id.content)
            popup.showAtLocation(parent, Gravity.CENTER, 0, 0)
            // The thread view uses the popup's service both for loading and for the comment fetch
            // below.
            val popupService = popup.service
            view.service = popupService
            view.article = article
            view.load()
            // The fetch result is delivered on the main thread, and the subscription is stored in
            // the view's own subscriptions.
            view.subscriptions.add(view.commentsRepository.getComments(
                popupService,
                article
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CommentsLoadedCallback(
                        view,
                        comment
                    ), ViewErrorConsumer(5, view)
                ))

        }
    }

    fun showTranslationDialog(article: Article?) {
        var articleTranslatedIso: Language? = null
        // A "show original" option exists only when the top fragment is a TranslationTarget and
        // the article is non-null.
        val flowFragment: TranslationTarget? = topBaseFragment as? TranslationTarget
        if (flowFragment != null && article != null) {
            val isoNameOriginal = article.subtitle
            val translatedLanguageIso: String? = flowFragment.translatedLanguageIso
            // Since && binds tighter than ||, the option is built when the translated language is
            // set and differs from article.subtitle, or whenever the mode is TextView.
            if (translatedLanguageIso != null && translatedLanguageIso != isoNameOriginal || flowMode == ReadingSource.TextView) {
                // The label is the locale's display name plus the "show original" text in
                // parentheses, e.g. "fr" gives "French (…)" in an English default locale.
                articleTranslatedIso = translation.TranslationManager.Language(
                    isoNameOriginal,
                    Locale(isoNameOriginal).displayName + String.format(
                        " (%s)",
                        getString(R.string.show_original)
                    )
                )
            }
        }
        ActionDialog(context, articleTranslatedIso).apply {
            theme = R.style.Theme_Pressreader_Info_Dialog_Alert
            this.article = article
            flowType = flowMode
            this@apply.issue = this@FlowRouterFragment.issue
            // The listener gets the same option, wrapped in an ObjectRef that starts with this
            // value.
            listener = LanguageSelectionListener(this@FlowRouterFragment, article, Ref.ObjectRef<Language?>().also { it.element = articleTranslatedIso })
        }.show()
    }

}
