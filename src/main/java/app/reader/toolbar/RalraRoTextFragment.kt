/*
 * Shows one library issue's articles as a vertical text feed, with a toolbar for the masthead or
 * title, the current date and page, and bottom tools for favorite, listen, font, translate and
 * more. Lazy properties resolve the issue from the "my_library_item_id" argument and look up
 * views, so the view-based ones must first be touched after onCreateView has returned a view, as
 * onViewCreated does. A scroll listener turns the adapter position it reads into an article and
 * passes it to updatePagePreview and updateToolbarPosition. Translation state flows from
 * refreshTranslationState or reloadWithTask into updateTranslationBadge, which also shows or hides
 * the loading overlay. updateEmptyState jumps to the issue's saved page and starts one reload the
 * first time the feed holds real items.
 */
package app.reader.toolbar

import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.MultiClickListener2
import app.account2.PageClickListener
import app.actions.ActionDialog
import app.article.Article
import app.article.IssueLayout
import app.article.IssuePage
import app.article.actions2.ReadingSource
import app.article.actions2.SmartPopupWindow
import app.galsalix.FeedViewHolderFactory
import app.callbacks.RunnableAction
import app.collections.bookmark.FeedAdapter
import app.core.Result
import app.device.DeviceUtils
import app.di4.PressReaderApp
import app.feed.IssueArticlesProvider
import feeditems.BannerItem
import feeditems.CategoryItem
import app.feedlayout.FeedLayoutBuilder
import app.handlers.FeedItemHandler
import app.insets.InsetsHelper
import app.library3.Issue
import navigation.NavigationController.NavigatorHelper
import app.reachability.DisplayMode
import app.reachability.TranslatedPopup.TranslatedPopupListener
import app.resources.TranslationLanguages.Language
import app.services.ServiceProvider
import app.theme.ThemeUtils
import app.toc.TocPopup.OnSectionSelectedListener
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.CatalogItem
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.reading.nativeflow.TranslationBadgeView
import com.evsanor.pressreader.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.pressreader.android.reading.nativeflow.blocks.ArticleGroupHeader
import com.evsanor.pressreader.android.reading.nativeflow.blocks.CompositeArticlesBlock
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import java.util.Locale
import app.extensions.P0
import app.extensions.h
import app.extensions.h1
import kotlin.jvm.internal.Ref

/**
 * Presents articles in a text feed view.
 *
 * @see FlowFragment
 */
class RalraRoTextFragment : FlowFragment() {

    /**
     * Reported as the text view source; the same value is handed to the FeedAdapter and to the
     * translate ActionDialog.
     */
    override fun getDataSource(): ReadingSource
            = ReadingSource.TextView

    /**
     * Read once when the fragment is constructed; its feature flags drive tool visibility, badge
     * clickability and shouldShowMoreTools.
     */
    private val config = PressReaderApp.getInstance().appConfiguration

    /**
     * Built on first access; activity!! throws if the fragment's context does not resolve to an
     * activity, so it should only be touched while attached.
     */
    val blockPresenter: SmartPopupWindow by lazy {
        val activity = NavigatorHelper.findActivity(context)
        val activeService = ServiceProvider.getCurrentService()
        val popupListener = PopupActionListener(this)

        SmartPopupWindow(activity!!, null, null, activeService, null).apply {
            controller = popupListener
        }
    }

    /**
     * A translation change triggers a connectivity check against the host activity, and the
     * settings action reopens the translate dialog.
     */
    class ToolsListener(val fragment: RalraRoTextFragment) : TranslatedPopupListener {
        override fun onTranslationChanged() {
            PressReaderApp.getInstance().getConnectivityMonitor().checkConnection(NavigatorHelper.findHostActivity(fragment.context))
        }

        override fun onSettingsClicked() {
            fragment.showTranslateDialog()
        }
    }

    /**
     * Like the other view-backed lazies, requireView throws if no view exists yet, and the
     * instance cached is the view found on first access.
     */
    val translationBadgeView: TranslationBadgeView by lazy {
        requireView().findViewById<TranslationBadgeView>(R.id.translation_badge_view).apply {
            mode = TranslationBadgeView.Mode.AUTO_TRANSLATION
        }
    }

    val favoriteButton: ImageView by lazy {
        requireView().findViewById<ImageView>(R.id.tools_favorite).apply {
            // The click listener keeps a reference it can update after toggling the favorite state
            val itemRef = Ref.ObjectRef<CatalogItem?>()
            val dataProvider = PressReaderApp.getInstance().getLibraryRepository()
            // The item is looked up by the issue's cid; a null result shows the empty favorite
            // icon, since only favorite == true picks the filled one.
            val item = dataProvider.findItem(null, flowState.myLibraryItem.cid)
            setImageResource(if (item?.favorite == true) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
            // The ref is filled before the listener is attached, so the listener starts with the
            // same item whose state chose the icon.
            itemRef.element = item
            setOnClickListener(AddToCampaignListener(itemRef, this@RalraRoTextFragment, this))
        }
    }

    /**
     * Made visible only while the translation badge is in the Loading state; see
     * updateTranslationBadge.
     */
    val loadingBlockingView: View by lazy {
        requireView().findViewById<View>(R.id.flLoading).apply {
            setOnClickListener(ChooseInterestsAction())
        }
    }

    val listenButton: View by lazy {
        requireView().findViewById<View>(R.id.iv_tools_listen).apply {
            setOnClickListener(MultiClickListener2(1, this@RalraRoTextFragment))
        }
    }

    val premiumAccess = PressReaderApp.getInstance().getAccountManager()

    /**
     * Null when the argument id matches no library issue or when no service is registered under
     * the issue's service name.
     */
    val service: Service? by lazy {
        val itemId = args.getLong("my_library_item_id")
        val issue = PressReaderApp.getInstance().getMyLibrary().findById(itemId)
        if (issue != null) PressReaderApp.getInstance().getServiceManager().findService(issue.serviceName) else null
    }

    /**
     * Repeats the issue lookup and loads its layout when missing; issue!! throws if the id matches
     * nothing. The layout may still stay null, which updateToolbarPosition handles by showing only
     * the date.
     */
    val flowState: IssueArticlesProvider by lazy {
        val itemId = args.getLong("my_library_item_id")
        val issue = PressReaderApp.getInstance().getMyLibrary().findById(itemId)
        val itemService = if (issue != null) PressReaderApp.getInstance().getServiceManager().findService(issue.serviceName) else null
        if (issue?.issueLayout == null && issue != null) {
            issue.issueLayout = IssueLayout.load(issue)
        }
        IssueArticlesProvider(itemService, issue!!)
    }

    val pagePreview: AnimatedPagePreview by lazy {
        requireView().findViewById<AnimatedPagePreview>(R.id.page_preview).apply {
            setPdfDocumentController(flowViewModel.pdfDocumentController)
            setOnClickListener(PagePreviewClickListener(this@RalraRoTextFragment))
        }
    }

    lateinit var logoImageView : ImageView

    lateinit var toolbarTextView: TextView

    lateinit var toolbarCurrentPosition: TextView

    lateinit var categoryHeaderHolder: View

    lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    lateinit var tocButton : ImageView

    lateinit var bottomToolbar : FrameLayout

    /**
     * delta is the change in the tracked list position: moving from 3 to 5 gives 2, so
     * hasPreviousPage and the background are both true; direct jumps pass 0, which hides the
     * background. Articles without dateInfo are skipped, and the URL targets the article's page
     * number on the service named by its issue.
     */
    fun updatePagePreview(delta: Int, article: Article) {
        val dateInfo = article.dateInfo ?: return
        val hasPreviousPage = delta > 0
        val backgroundViewVisible = delta != 0
        pagePreview.update(article, dateInfo.buildUrlForService(article.issueDate.pageNumber, PressReaderApp.getInstance().getServiceManager().findService(article.dateInfo?.issue?.serviceName)), hasPreviousPage, backgroundViewVisible)
    }

    /**
     * Any state other than Loading hides the overlay. The badge gets a click listener only when
     * the config allows it, the result is Success and a language is given; otherwise the listener
     * is cleared, so a stale listener never outlives a state change.
     */
    fun updateTranslationBadge(resource: Result<Boolean>, translate: Language?) {

        if (resource is Result.Loading<*>) {

            loadingBlockingView.visibility = View.VISIBLE

        } else {

            loadingBlockingView.visibility = View.GONE

        }

        translationBadgeView.bindResource(resource)

        // translate!! is only reached through the branch below that has already checked translate
        // != null.
        fun onClickListener() = PageClickListener(this@RalraRoTextFragment, translate!!, 1)

        if (config.reading.translationBadgeClickable && resource is Result.Success<*> && translate != null) {

            translationBadgeView.setOnClickListener(onClickListener())

        } else {

            translationBadgeView.setOnClickListener(null)

        }

    }

    /**
     * Returns null for an out-of-range index or an item type it does not handle. CategoryItem and
     * plain ArticleCardView items give their card's article, and BannerItem resolves through its
     * composite block's article list.
     */
    fun getArticleAt(index: Int): Article? {

        if (adapter.data.size > index && index >= 0) {

            val item = adapter.data[index]

            when (item) {

                is CategoryItem -> {
                    return (item.item as ArticleCardView).article
                }

                is BannerItem -> {
                    return ku.b0_2.G((item.item as CompositeArticlesBlock).articles).article
                }

                else -> {

                    if (item?.item is ArticleGroupHeader) {

                        // A group header has no article of its own, so the lookup moves to the
                        // next row; consecutive headers keep stepping forward until an article or
                        // the end of the list.
                        return getArticleAt(index + 1)

                    } else if (item?.item is ArticleCardView) {

                        return (item.item as ArticleCardView).article

                    }

                }

            }

        }

        return null
    }

    /**
     * True only if every row has view type 12 or 6; an empty adapter also gives true because the
     * loop never runs.
     */
    fun isAllPlaceholders(): Boolean {
        for (i in 0 until adapter.data.size) {
            val type = adapter.getItemViewType(i)
            if (type != 12 && type != 6) {
                return false
            }
        }

        return true
    }

    /**
     * True only when the feature is enabled, the app is not in restricted mode, a service was
     * resolved, that service is not premium and the account is not connected with the service.
     */
    fun shouldShowMoreTools(): Boolean {

        if (config.features.moreToolsEnabled && !config.mode.isRestricted) {

            if (service != null) {

                if (service?.isPremium != true && !premiumAccess.isConnectedWithService()) {

                    return true
                }
            }
        }

        return false
    }

    /**
     * Swaps the empty-data text and the list depending on isAllPlaceholders, then re-evaluates the
     * translation badge with the same flag.
     */
    fun updateEmptyState(isDataReady: Boolean) {
        val isAllPlaceholders = isAllPlaceholders()
        val emptyDataText = requireView().findViewById<TextView>(R.id.tv_empty_data_placeholder).apply {
            setText(R.string.newsfeed_recommended_card_halfempty)
            setVisibility(if (isAllPlaceholders) View.VISIBLE else View.GONE)
        }
        recyclerView?.setVisibility(if (isAllPlaceholders) View.GONE else View.VISIBLE)
        refreshTranslationState(isAllPlaceholders)

        // Picks the first article on the issue's saved current page; when data is ready its
        // adapter index goes to layoutManager.h1 with offset 0, and the preview and toolbar are
        // updated with delta 0.
        val targetArticle = flowState.articles.find { it.issueDate.pageNumber == flowState.myLibraryItem.currentPage }
        if (targetArticle != null && isDataReady) {
            val layoutManager = recyclerView?.layoutManager as LinearLayoutManager
            val index = adapter.indexOfCollection(targetArticle)
            layoutManager.h1(index, 0)
            updatePagePreview(0, targetArticle)
            updateToolbarPosition(targetArticle)
        }

        // The flag is cleared before the reload is scheduled, so only the first update with real
        // items starts it.
        if (!isAllPlaceholders) {
            val isInitialLoad = flowState.initialLoad
            flowState.initialLoad = false
            if (isInitialLoad) {
                reloadWithTask(DelayedActionRunnable(this, 0))
            }
        }
    }

    /**
     * A fresh FeedLayoutBuilder uses the current screen size and orientation, so a reload after
     * rotation lays out for the new dimensions. postReloadTask becomes the adapter's
     * loadMoreAction before reload(true).
     */
    fun reloadWithTask(postReloadTask: Runnable) {
        with(adapter) {
            val appContext = PressReaderApp.getInstance().appContext
            this.layoutBuilder = FeedLayoutBuilder(appContext, DeviceUtils.getScreenSize(appContext), appContext.resources.configuration.orientation)
            loadMoreAction = postReloadTask
            reload(true)
        }
        // With a translation target the badge enters Loading, which also raises the blocking
        // overlay; without one it goes idle.
        if (flowState.getTranslationTarget() != null) {
            val resource = Result.Loading<Boolean>()
            updateTranslationBadge(resource, null)
        } else {
            updateTranslationBadge(Result.Idle(false), null)
        }
    }

    /**
     * When a target language exists and differs from the issue language, the dialog gets an extra
     * option for the issue language, labelled with its display name plus " (" + the show_original
     * string + ")", for example "English (...)". Otherwise language stays null.
     */
    fun showTranslateDialog() {
        val target = flowState.getTranslationTarget()
        val langInfo = flowState.getTranslationLanguage()
        val target1 = target

        var language: Language? = null

        if (target1 != null && target1 != langInfo) {
            val string = String.format(" (%s)", getString(R.string.show_original))
            val displayName = langInfo.displayName + string
            val id = langInfo.code
            val flags = arrayOf<String>()
            language = Language(id, displayName, flags)
        }

        ActionDialog(context, language).apply {
            themeRes = R.style.Theme_Pressreader_Info_Dialog_Alert
            source = dataSource
            item = flowState.myLibraryItem

            callback = TranslateCallback(this@RalraRoTextFragment, langInfo)
        }.show()
    }

    /**
     * With a layout, page 4 of a 32-page issue shows the date, a middle dot, then title_page
     * formatted with 4 and 32; without a layout only the date is shown.
     */
    fun updateToolbarPosition(article: Article) {
        val issue = flowState.myLibraryItem
        val dateFormat = resources.getString(R.string.date_format_1)
        val title = issue.issueInfo.getIssueDateString(dateFormat, Locale.getDefault())
        if (issue.issueLayout != null) {
            val page = String.format(getString(R.string.title_page), article.issueDate.pageNumber, issue.pageCount())
            val pageSeparator = " \u00b7 "
            toolbarCurrentPosition.text = String.format("%s${pageSeparator}%s", title, page)
        } else {
            toolbarCurrentPosition.text = title
        }
        toolbarCurrentPosition.visibility = View.VISIBLE
    }

    /**
     * Re-evaluates the badge after a configuration change, using the current placeholder state.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshTranslationState(isAllPlaceholders())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.article_flow_text_view_fragment, container, false)
    }

    /**
     * The lateinit views are bound first because later steps and the lazy views depend on them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bottomToolbar = view.findViewById<FrameLayout>(com.facebook.login.R.id.bottom)

        logoImageView = view.findViewById<ImageView>(R.id.toolbar_spinner_masthead)

        toolbarTextView = view.findViewById<TextView>(R.id.toolbar_spinner)

        toolbarCurrentPosition = view.findViewById<TextView>(R.id.title_current_position)

        categoryHeaderHolder = view.findViewById<View>(R.id.category_header_holder)

        collapsingToolbarLayout = view.findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)

        tocButton = view.findViewById<ImageView>(R.id.toolbar_toc).apply {

            setOnClickListener(MenuClickListener(0, this@RalraRoTextFragment))
        }

        hideTitleCurrentPosition()
        searchView.setVisibility(View.GONE)
        categoryHeaderHolder.setVisibility(View.VISIBLE)

        tocButton.setVisibility(View.VISIBLE)

        menuNav.setVisibility(View.GONE)

        listenButton.setVisibility(if (isListenAvailable()) View.VISIBLE
        else View.GONE)

        val pressReader = PressReaderApp.getInstance()

        // Favorites appear only when enabled in the config and the service manager lists no
        // services.
        favoriteButton.visibility = if (config.reading.favouritesEnabled && pressReader.getServiceManager().getServices().isEmpty()) View.VISIBLE else View.GONE
        val root = view.findViewById<View>(R.id.root)!!
        InsetsHelper.applyInsets(root)
        val toolbarExtender: View = view.findViewById(R.id.toolbar_extender)
        toolbarExtender.setVisibility(View.GONE)
        // In dark mode the light cover is preferred; otherwise, or if it is missing, the dark
        // cover is used, and with neither file the text title is shown instead of the logo.
        val path =
            if (ThemeUtils.isDarkMode(view.context) && flowState.myLibraryItem.lightCoverFile.exists()) flowState.myLibraryItem.lightCoverFile.absolutePath
            else if (flowState.myLibraryItem.darkCoverFile.exists()) flowState.myLibraryItem.darkCoverFile.absolutePath
            else null

        if (path != null) {
            logoImageView.apply {
                setImageBitmap(BitmapFactory.decodeFile(path))
                setVisibility(View.VISIBLE)
            }
            toolbarTextView.visibility = View.GONE
        } else {
            logoImageView.visibility = View.GONE
            toolbarTextView.apply {
                setText(flowState.myLibraryItem.title)
                visibility = View.VISIBLE
            }
        }

        val more = bottomToolbar.findViewById<View>(R.id.tools_more)
        val font = bottomToolbar.findViewById<View>(R.id.iv_tools_font)
        val translate = bottomToolbar.findViewById<View>(R.id.tools_translate)


        // Translation is offered unless the issue disables it, and then only if remote config
        // enables it for TEXT_VIEW.
        var translatorSupported: Boolean = false

        if (!flowState.myLibraryItem.translationDisabled) {
            val enabledByType = PressReaderApp.getInstance().remoteConfig.translation.enabledByType
            translatorSupported = enabledByType[DisplayMode.TEXT_VIEW] == true
        }
        // On small screens "more" and font are mutually exclusive, depending on
        // shouldShowMoreTools; on large screens "more" is hidden and font is shown.
        more?.setVisibility(if (!DeviceUtils.isLargeScreen() && shouldShowMoreTools()) View.VISIBLE else View.GONE)
        font?.setVisibility(if (!DeviceUtils.isLargeScreen() && shouldShowMoreTools()) View.GONE else View.VISIBLE)
        // The translate tool also appears whenever "more" tools are allowed, even if translation
        // is not supported.
        translate?.setVisibility(if (translatorSupported || shouldShowMoreTools()) View.VISIBLE else View.GONE)
        font?.setOnClickListener(SettingsClickListener(0, view))
        translate?.setOnClickListener(ActionClickListener2(this@RalraRoTextFragment))
        more?.setOnClickListener(ActionClickListener(this@RalraRoTextFragment, 0))

        collapsingToolbarLayout.setContentScrim(null)

        collapsingToolbarLayout.setStatusBarScrim(null)

        // The adapter is stored in the fragment's field before the list is set up, because
        // getArticleAt and the scroll listener read fragment.adapter.
        val adapter = FeedAdapter(flowState,
                FeedViewHolderFactory(), internalListener,
                flowViewModel.pdfDocumentController, flowViewModel.articleActions, dataSource, true, FeedItemHandler(2, this), RunnableAction(
                this, 1
        ),
                null)

        this.adapter = adapter

        recyclerView?.let {

            it.setAdapter(adapter)
            it.h(object:RecyclerView.OnScrollListener() {

                // Starts at DEFAULT_POSITION (0), so the first change to position 2 yields a delta
                // of 2.
                var lastFirstVisible = DEFAULT_POSITION

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val fragment = this@RalraRoTextFragment

                    val layoutManager = fragment.recyclerView?.layoutManager as LinearLayoutManager

                    val firstPos = layoutManager.P0()

                    // Rows with no article return early without updating lastFirstVisible, so the
                    // next delta is still measured from the last article row.
                    val article = fragment.getArticleAt(firstPos) ?: return

                    if (lastFirstVisible != firstPos) {

                        fragment.updatePagePreview(firstPos - lastFirstVisible, article)

                        fragment.updateToolbarPosition(article)

                        lastFirstVisible = firstPos

                    }
                }
            })

            // Only the bottom padding is replaced, using the text feed dimension.
            it.setPadding(it.getPaddingLeft(), it.getPaddingTop(), it.getPaddingRight(), view.context.resources.getDimensionPixelOffset(R.dimen.text_view_feed_padding_bottom))

        }

    }

    /**
     * A target equal to the issue language, both null included, leaves the badge idle; a differing
     * target with real items gives Success and the target language; any other case is idle.
     */
    fun refreshTranslationState(isAllPlaceholders: Boolean) {
        val target = flowState.getTranslationTarget()
        val langInfo = flowState.getTranslationLanguage()
        if ((target) == (langInfo)) {
            updateTranslationBadge(Result.Idle(false), null)
        } else if (target != null && !isAllPlaceholders) {
            updateTranslationBadge(Result.Success(true, false), target)
        } else {
            updateTranslationBadge(Result.Idle(false), null)
        }
    }

    companion object {

        /**
         * Used both as the scroll listener's starting position and as the offset passed to h1.
         */
        val DEFAULT_POSITION = 0

        /**
         * Moves to a page chosen from the table of contents: stores it as the issue's current
         * page, finds the first group header with that page index and passes it to h1. If no
         * header matches, indexOfFirst gives -1, getArticleAt(-1) returns null and the preview is
         * left unchanged.
         */
        class PageSelectListener(val issue: Issue,

                                 val fragment: RalraRoTextFragment) :

                OnSectionSelectedListener {

            override fun onSectionSelected(page: IssuePage) {

                val targerIndex = page.pageIndex

                issue.setCurrentPage(targerIndex, false)

                val listindex = fragment.adapter.data.indexOfFirst {
                    it.item is ArticleGroupHeader && (it.item as ArticleGroupHeader).pageIndex == targerIndex
                }
                (fragment.recyclerView?.layoutManager as LinearLayoutManager).h1(listindex, DEFAULT_POSITION)

                // The index points at a header, so getArticleAt steps forward to the first article
                // after it.
                fragment.getArticleAt(listindex)?.let { targetArticle ->
                    fragment.updatePagePreview(0, targetArticle)
                    fragment.updateToolbarPosition(targetArticle)
                }
            }
        }
    }


}
