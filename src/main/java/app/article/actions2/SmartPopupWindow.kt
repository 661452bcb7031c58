/*
 * Shows a popup of article actions built from the switches in PopupActionsConfig, the article at
 * hand and the network state. buildAndShow assembles the menu items, then uses either a page-set
 * context view or a plain list as content, and places the popup at the attached view or around a
 * given point. Some actions need sign-in: runAction and onCollectionsLoaded then queue themselves
 * in mPendingActions and open the login or authorization screen. Requests for collections and vote
 * counts start while the menu is built, and their observers are handed to mDisposable.
 */
package app.article.actions2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import app.article.Article
import app.article.Issue
import app.article.actions.ArticleListener
import app.article.actions.PopupActionsConfig
import app.article.actions.PopupActionsView
import app.actions.EditBookmarkDialog
import app.async.TaskCallbackAdapter
import app.auth.LoginState
import app.bus.EventBus
import app.catalog2.DispatchingConsumer
import app.catalog2.ServiceChangeHandler
import app.catalog.loaders.VoteCountMapper
import app.collections.CollectionRepository
import app.core.NetworkUtils
import app.core.ServiceReachabilityMonitor
import app.di4.PressReaderApp
import app.events.ServiceChangedEvent
import app.menu.ArticleActionItem
import app.menu.MenuAdapter
import app.menu.MenuItem2
import app.menu.SubtitledMenuItem
import app.menu.MenuItemCallback
import app.article.ui.ArticleVotePanel
import app.model.ArticleSet
import app.model.ArticleSetService
import app.model.CollectionItem
import app.navigation.NavigationController
import app.pending.PendingActions
import app.reader.views.PopupWindowCompat
import share.IssueShareConsumer
import share.ShareHelper
import app.social.SocialResponseMapper
import app.startup.AppConfiguration
import app.sync.PagedCollectionSource
import app.utils.DeviceUtils
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.net.RestRequest
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.pressreader.android.view.CreatePageSetContextView
import java.text.SimpleDateFormat
import java.util.HashSet
import java.util.Locale

/**
 * Implements PopupActionsView through setActionsEnabled, getConfig and attachTo, and the
 * reachable-services listener through accept, which ignores every update.
 */
class SmartPopupWindow(context: Context, callbacks: ReadingSource?, edition: Issue?, service: Service, config: PopupActionsConfig?) : RalraRo(m.d_2(context, R.style.Theme_Pressreader_Base_DayNight)), PopupActionsView, ServiceReachabilityMonitor.ReachableServicesListener {
    @JvmField
    val config: PopupActionsConfig
    /**
     * A themed wrapper built in init; strings, views and dialogs come from it rather than from the
     * caller's context.
     */
    val context: m.d_2
    private val edition: Issue?
    val dateFormat: SimpleDateFormat
    @JvmField
    val callbacks: ReadingSource?
    private val mDisposable = lt.a_2()
    /**
     * Actions waiting for sign-in; runAction and onCollectionsLoaded add to it before they open
     * the login or authorization screen.
     */
    private val mPendingActions = PendingActions()
    val pendingActions: PendingActions get() = mPendingActions
    /**
     * Replaced each time buildAndShow adds a save-to-collection entry, so saveCollectionItem
     * returns the most recent one.
     */
    private var mSaveCollectionItem: SubtitledMenuItem? = null
    val saveCollectionItem: SubtitledMenuItem? get() = mSaveCollectionItem
    /**
     * Set by attachTo; when it is present, buildAndShow places the popup at this view's screen
     * position and ignores the x and y it was given.
     */
    private var mListView: View? = null
    /**
     * Filled by populateArticles; onCollectionsLoaded takes visible ids from it when the article
     * set carries no items.
     */
    private var mArticles: ArrayList<CollectionItem>? = null
    /**
     * Passed unchanged to the bookmark dialog and to the paged collection source in
     * onCollectionsLoaded.
     */
    @JvmField
    var mCachedJson: JsonElement? = null
    @JvmField
    var settings: AppConfiguration? = null

    init {
        // Must run first, because the next statement reads a field that this injection fills.
        PressReaderApp.instance.component.inject(this)
        // the component injects the app's configuration as the popup's appConfiguration
        settings = appConfiguration
        // When no config is given, a default is built from the service, so config is never null
        // afterwards.
        this.config = config ?: PopupActionsConfig(service)
        this.service = service
        this.context = m.d_2(context, R.style.Theme_Pressreader_Base_DayNight)
        this.edition = edition
        dateFormat = SimpleDateFormat(this.context.getString(R.string.date_format_2), Locale.getDefault())
        this.callbacks = callbacks
        // Being focusable and outside-touchable lets a tap outside the popup close it, which then
        // runs PopupDismissListener.
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        setOnDismissListener(PopupDismissListener(this))
        // Every ServiceChangedEvent on the bus is delivered to a ServiceChangeHandler built around
        // this popup.
        EventBus.instance.listen(ServiceChangedEvent::class.java).i(kt.a_2.a()).j(ServiceChangeHandler(2, this))
    }

    /**
     * Rebuilds the popup with no article, so only the translate entry (when enabled is true), the
     * font-size entry and the page-set view can appear. Without an anchor, it is centred
     * horizontally on x = 0 at y = 0.
     */
    override fun setActionsEnabled(enabled: Boolean) {
        buildAndShow(null, null, false, false, false, 0, 0, 0, false, true, enabled)
    }

    override fun accept(services: List<Service>) {}

    override fun getConfig(): PopupActionsConfig {
        return config
    }

    /**
     * Sets both the popup's anchor property and mListView; buildAndShow reads only mListView.
     */
    override fun attachTo(listView: View) {
        mListView = listView
        anchor = listView
    }


    /**
     * A cancelled result for 20004, the request code that onCollectionsLoaded passes to
     * showAuthorization, calls clear on the pending actions with the ServiceChangedEvent class. A
     * 30001 result carrying a data URI goes to the comment view's upload only while the content is
     * a CommentsThreadView. Any other result is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 20004) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mPendingActions.clear(ServiceChangedEvent::class.java)
            }
        } else if (requestCode == 30001 && intent != null && intent.data != null) {
            val contentView = contentView
            if (contentView is CommentsThreadView) {
                contentView.addCommentView?.uploadAttachment(intent.data)
            }
        }
    }

    /**
     * Maps each set in result from its id to its name, then fills the list from collectionItems
     * and names each item by its id. An id with no match gets a null name. Example: result [{id
     * "7", name "Saved"}] with one item of id "7" gives one CollectionItem named "Saved".
     */
    fun populateArticles(collectionItems: JsonArray, result: JsonElement) {
        val items: ArrayList<CollectionItem>
        val sets = result.asJsonArray
        val sets_ = HashMap<String, String>()
        for (i in 0 until sets.size()) {
            val set = sets[i].asJsonObject
            sets_[set["id"].asString] = set["name"].asString
        }
        // The first call creates the list and gives that same instance to articleList; later calls
        // clear and refill it in place, so articleList always sees the current contents.
        if (mArticles == null) {
            items = ArrayList()
            mArticles = items
            articleList = items
        } else {
            items = mArticles!!
            items.clear()
        }
        for (i in 0 until collectionItems.size()) {
            val ci = CollectionItem(collectionItems[i].asJsonObject)
            ci.name = sets_[ci.id]
            items.add(ci)
        }
    }

    /**
     * Closes the popup, then starts bookmarking for this article with the collection ids it was
     * built with, and passes online as true.
     */
    inner class SaveCollectionAction(article: Article, articleSet: ArticleSet?, ids: CollectionIdSet) : ArticleActionItem(article, articleSet, ids) {

        override fun perform() {
            dismiss()
            onCollectionsLoaded(article, addedSet, articleSet, true)
        }
    }

    /**
     * A set holding just the one collection id that buildAndShow received.
     */
    class CollectionIdSet(collectionId: Int) : HashSet<Int>() {
        init {
            add(collectionId)
        }
    }

    /**
     * Closes the popup before sharing through runAction.
     */
    inner class ShareAction(article: Article?, articleSet: ArticleSet?, shareIdArrayList: ShareIdSet) : ArticleActionItem(article, articleSet, shareIdArrayList) {

        override fun perform() {
            dismiss()
            runAction(this)
        }
    }

    class ShareIdSet(collectionId: Int) : HashSet<Int>() {
        init {
            add(collectionId)
        }
    }

    /**
     * Shares in one of three ways. A page set with a public service is shared directly, without
     * sign-in. A signed-in user gets a bookmark created for the article, or for the popup's
     * edition when there is no article, and the result goes to IssueShareConsumer. Anyone else has
     * the action queued and sees the login screen.
     */
    fun runAction(action: ArticleActionItem) {
        val articleSet = action.articleSet
        val ids = action.addedSet

        // Only the pageset variant of ArticleSet carries a service that can be checked for public
        // access.
        if (articleSet is pageset.ArticleSet) {
            val setService = articleSet.service
            if (setService != null && setService.isPublic()) {
                ShareHelper.shareArticleSet(NavigationController.ActivityHelper.getActivity(context), articleSet)
                return
            }
        }
        if (LoginState.isLoggedIn(service)) {
            val article = action.article
            val issue = if (article != null) article.dateInfo else edition
            val activity: Activity? = NavigationController.ActivityHelper.getActivity(context)
            ShareHelper.createBookmark(activity, service, article, issue, null, ids).d(qt.g_2(IssueShareConsumer(activity, article, issue), ot.a_2.e))
        } else {
            // Queues a rerun of this same action, so that after login it can take the signed-in
            // branch.
            mPendingActions.add(Runnable { runAction(action) })
            val navigation = PressReaderApp.instance.navigationController
            NavigationController.showLogin(navigation, context)
        }
    }

    /**
     * Allows listening, sharing and creation, and hides settings; font size needs an article, and
     * translation needs the article's issue info.
     */
    fun showArticleMenu(article: Article?, articleSet: ArticleSet?, x: Int, y: Int, collectionId: Int) {
        buildAndShow(article, articleSet, true, false, true, x, y, collectionId, true, article != null, article?.dateInfo != null)
    }


    /**
     * Adds entries in a fixed order, each only when its config switch and the matching argument
     * allow it. Entries that need a connection are still listed when offline, but disabled.
     */
    fun buildAndShow(article: Article?, articleSet: ArticleSet?, canListen: Boolean, showSettings: Boolean, canShare: Boolean, x: Int, y: Int, collectionId: Int, allowCreate: Boolean, allowFontSize: Boolean, allowTranslate: Boolean) {
        val activity: Activity? = NavigationController.ActivityHelper.getActivity(context)
        val resources = context.resources
        // Bails out before any work, since the popup and its navigation need a live activity.
        if (activity == null || activity.isFinishing) {
            return
        }

        val items = ArrayList<MenuItem2>()
        val config = config
        val pageSetSettings = settings

        // Online, the article's own collections are merged with the full collection list and
        // passed to SaveStatusTask, along with the list of entries being built. Offline, only the
        // collection list is read, and only if a cache exists.
        if (article != null) {
            if (NetworkUtils.isOnline()) {
                val repository = collectionSource!!
                val zipped = jt.s_2.s(CollectionRepository.getCollections(service, article.getHeadline()), repository.getCollectionList(service), CollectionsMerger(this)::apply)
                val observer = qt.f_2(SaveStatusTask(this, article, items, resources))
                rt.k_2(zipped).f(kt.a_2.a()).a(observer)
                mDisposable.b(observer)
            } else if (CollectionRepository.isCached(0L, "collections_cache")) {
                val single = collectionSource!!.getCollectionList(service)
                val observer = qt.g_2(DispatchingConsumer(2, this), ot.a_2.e)
                single.d(observer)
                mDisposable.b(observer)
            }
        }
        if (config.pageViewingEnabled && article != null) {
            val item = MenuItem2(Menu.NONE, R.drawable.ic_pageview, resources.getString(R.string.page_view), null, SelectDismissListener(this, article))
            // Offline, page view stays enabled only if the subscription manager finds the
            // article's issue by id.
            item.enabled = NetworkUtils.isOnline() || PressReaderApp.instance.subscriptionManager.findByIssueId(article.dateInfo.id) != null
            items.add(item)
        }
        if (config.textViewingEnabled && article != null) {
            items.add(MenuItem2(Menu.NONE, R.drawable.ic_textview, resources.getString(R.string.text_view), null, SelectFavouriteListener(this, article)))
        }

        Log.v("SmartPopupWindow", "Translate config: " + config.translationEnabled + ", allow translate:" + allowTranslate)

        if (config.translationEnabled && allowTranslate) {
            val item = MenuItem2(Menu.NONE, R.drawable.ic_translate_black_24dp, context.getString(R.string.translate), null, SelectShareListener(this, article))
            item.requiresConnection = true
            item.enabled = NetworkUtils.isOnline()
            items.add(item)
        }

        if (config.commentingEnabled && article != null) {
            val item = MenuItem2(Menu.NONE, R.drawable.ic_comment, resources.getString(R.string.comments), null, SelectDownloadListener(this, article))
            item.requiresConnection = true
            // A locked article never gets an active comments entry, even when online.
            item.enabled = !article.isLocked && NetworkUtils.isOnline()
            items.add(item)
        }

        if (config.bookmarksEnabled && article != null) {
            // The subtitle starts empty, and the bookmark icon depends on whether the article has
            // subjects.
            val item = SubtitledMenuItem(resources.getString(R.string.save_to_collection), "", SaveCollectionAction(article, articleSet, CollectionIdSet(collectionId)))
            mSaveCollectionItem = item
            item.updateBookmarkIcon(article.hasSubjects())
            item.requiresConnection = true
            item.enabled = NetworkUtils.isOnline()
            items.add(item)
        }

        if (config.listeningEnabled && canListen) {
            val item = MenuItem2(Menu.NONE, R.drawable.ic_volume_up_black_24dp, resources.getString(R.string.btn_listen), null, ArticleActionChoiceHandler(this, article))
            // When offline listening is available, this entry neither needs a connection nor is
            // disabled offline.
            item.requiresConnection = !PressReaderApp.instance.userSettings.isOfflineListeningAvailable()
            item.enabled = NetworkUtils.isOnline() || PressReaderApp.instance.userSettings.isOfflineListeningAvailable()
            items.add(item)
        }

        // Without an article, sharing appears only when page sets are enabled in the bookmark
        // settings.
        if (config.generalSharingEnabled && canShare && (article != null || pageSetSettings!!.bookmarks.pageSetsEnabled)) {
            val item = MenuItem2(R.drawable.ic_share_black_24dp, resources.getString(R.string.btn_share), ShareAction(article, articleSet, ShareIdSet(collectionId)))
            item.requiresConnection = true
            item.enabled = NetworkUtils.isOnline()
            items.add(item)
        }
        if (config.copyingEnabled && article != null) {
            items.add(MenuItem2(Menu.NONE, R.drawable.ic_copy, resources.getString(R.string.menu_copy), null, ShowDialogChoiceHandler(this, article)))
        }
        if (config.printingEnabled && allowFontSize) {
            items.add(MenuItem2(Menu.NONE, 2131230824, resources.getString(R.string.btn_font_size), null, TaskCallbackAdapter(this)))
        }
        if (article != null && config.voteEnabled) {
            items.add(ArticleVoteItem(article))
        }
        if (showSettings) {
            items.add(MenuItem2(Menu.NONE, R.drawable.ic_settings_black_24dp, resources.getString(R.string.main_settings), null, DismissAndRefreshListener(this)))
        }
        val activity1: Activity? = NavigationController.ActivityHelper.getActivity(context)
        // Shows the popup when there is a live activity and either some entries or page-set
        // bookmarks, since the page-set view may be shown even with an empty entry list.
        if (activity1 != null && !activity1.isFinishing && (!items.isEmpty() || config.bookmarksEnabled && pageSetSettings!!.bookmarks.pageSetsEnabled)) {
            //Just Close if only the settings action is available.
            if (items.size == 1 && items[0].iconRes == R.drawable.ic_settings_black_24dp) {
                controller!!.onClose()
            } else {
                // With page-set bookmarks on, the page-set view wraps the entries and allows
                // creation only if allowCreate and collections are both enabled; otherwise a plain
                // ListView shows the entries.
                contentView = if (config.bookmarksEnabled && pageSetSettings!!.bookmarks.pageSetsEnabled) {
                    CreatePageSetContextView(context, items, edition, collectionId, articleSet, PageSetContextCallback(this), service, allowCreate && pageSetSettings.bookmarks.collectionsEnabled)
                } else {
                    ListView(context).apply {
                        contentDescription = this@SmartPopupWindow.context.getString(R.string.text_view_feed_tools_more_list_view_content_description)
                        adapter = MenuAdapter(this@SmartPopupWindow.context, items)
                    }
                }
                // Width is fixed at 320 dp and height wraps the content. With an anchor, the
                // popup's top-left corner sits on the anchor's top-left corner on screen.
                // Otherwise it is centred on x: with a width of 640 px, x = 500 gives a left edge
                // at 180.
                val popupWidth = DeviceUtils.dpToPx(320)
                width = popupWidth
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                val anchor = mListView
                if (anchor != null) {
                    val location = IntArray(2)
                    anchor.getLocationOnScreen(location)
                    showAtLocation(mListView, Gravity.START or Gravity.TOP, location[0], location[1])
                } else showAtLocation(NavigationController.ActivityHelper.getActivity(context)!!.findViewById<View>(android.R.id.content), Gravity.NO_GRAVITY, x - popupWidth / 2, y)
            }
        }
        // Runs whether or not the popup was shown: an online article also asks social/get for vote
        // counts, keyed by the value of getHeadline.
        if (article != null && NetworkUtils.isOnline()) {
            val id = article.getHeadline()
            val request = RestRequest(service, "social/get").apply { addQueryParam("id", id) }
            val single = wt.k_2(wt.r_2(request.get(), VoteCountMapper()), SocialResponseMapper(1, id))
            val observer = qt.g_2(IntArrayConsumer(), ErrorLogConsumer())
            single.d(observer)
            mDisposable.b(observer)
        }
    }

    /**
     * If no public page-set service applies, and the service neither allows bookmarking nor has a
     * signed-in user, this queues itself and returns. Otherwise, with collections enabled it shows
     * an EditBookmarkDialog; without them it toggles the article's bookmark directly.
     */
    fun onCollectionsLoaded(article: Article?, result: Set<Int>, articleSet: ArticleSet?, isOnline: Boolean?) {
        var visibleNames: HashSet<String>? = null

        val setService = (articleSet as? pageset.ArticleSet)?.service
        if ((articleSet == null || setService == null || !setService.isPublic()) && (!ArticleSetService.canBookmark(service) && !LoginState.isLoggedIn(service))) {
            mPendingActions.add(ArticleLoadRunnable(article, this, articleSet, result))

            // isOnline is forced to a non-null value; SaveCollectionAction passes true, so from
            // there authorization always opens.
            if (isOnline!!) {
                val navigation = PressReaderApp.instance.navigationController
                val host = NavigationController.getRouterFragment(context)
                navigation.showAuthorization(host, android.os.Bundle(), 20004)
            }
            return
        }
        // Visible ids come from the set's items when it has any, else from the list built by
        // populateArticles, else they stay null.
        if (settings!!.bookmarks.collectionsEnabled) {
            val setItems = articleSet?.items
            if (articleSet != null && setItems != null) {
                visibleNames = HashSet(setItems.size)
                for (ci in setItems) {
                    visibleNames.add((ci as CollectionItem).id)
                }
            } else {
                val articles = mArticles
                if (articles != null) {
                    visibleNames = HashSet(articles.size)
                    for (ci in articles) {
                        visibleNames.add(ci.id)
                    }
                }
            }

            if (context != null) {
                val dialog: Dialog
                // An article gets a dialog over its own subjects. Without one, a
                // PagedCollectionSource is seeded with separate copies of the result ids as both
                // the initial and the current selection, so the current selection can change while
                // the initial one stays fixed.
                if (article != null) {
                    dialog = EditBookmarkDialog(context, service, mCachedJson, article.subjects, article)
                } else {
                    val bookmarkDialog = EditBookmarkDialog(context, service, visibleNames)
                    val selected = HashSet(result)
                    val source = PagedCollectionSource()
                    PressReaderApp.instance.component.inject(source)
                    source.service = service
                    source.issue = edition
                    source.initialSelection = HashSet(selected)
                    source.selection = selected
                    // A set that is not the pagesets variant leaves pageSet null.
                    source.pageSet = articleSet as? pagesets.ArticleSet
                    source.cachedJson = mCachedJson
                    source.visibleNames = visibleNames
                    bookmarkDialog.manager = source
                    dialog = bookmarkDialog
                }
                dialog.show()
            }
        } else {
            // Without collections, only an article can be bookmarked; with no article, nothing
            // happens.
            if (article != null) {
                val completable = ArticleSetService.toggleBookmark(service, article, ArticleDispatchAction(article))
                val observer = qt.f_2(BookmarkResultHandler(), BookmarkResultAction(0))
                completable.a(observer)
                mDisposable.b(observer)
            }
        }
    }

    /**
     * A menu entry drawn from the vote-control layout in the secondary colour; its perform is
     * empty, and bind gives the inflated view to ArticleVotePanel together with mDisposable.
     */
    inner class ArticleVoteItem(article: Article) : MenuItem2() {
        init {
            itemId = Menu.NONE
            layoutRes = R.layout.article_vote_control
            colorRes = R.color.colorSecondary
            clickListener = VoteClickListener(this, article)
            // the vote control is the article's vote panel: its buttons vote, and it shows the counts
            action = object : MenuItemCallback() {
                override fun bind(view: View) { ArticleVotePanel(article, view, mDisposable) }
                override fun perform() {}
            }
        }
    }

    companion object {
        @JvmField
        val NO_FLAGS = 0
    }
}
