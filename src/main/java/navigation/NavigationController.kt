package navigation

import android.app.Activity
import com.evsanor.pressreader.android.core.GetIssuesResponse
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import app.collection.CollectionFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.library3.Issue
import app.details.PublicationsHubFragment
import app.details.SearchFragment
import app.home.HomeFragment
import app.home.HomeFragment2
import app.layout.MyLibraryFragment
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import signin.SignInFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.article.Article
import app.auth.AuthorizationPresenter
import app.details.LocalStoreHubFragment
import app.fragments.oem.OemFragmentFactory
import app.ixdadex.ArticleCommentFragment
import app.ixdadex.ArticleFragment
import app.feed.FeedBase
import app.feed.FeedHolder
import app.resources.TranslationLanguages
import app.tracking.TrackingEventSender
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter

/**
 * Opens the app's screens: each screen is created here and put on the router it is asked to
 * open on. Top-level screens replace the router's stack, or pop back to the same screen when the
 * stack already holds it.
 */
open class NavigationController(
    context: Context,
    val appConfiguration: AppConfiguration,
) {
    val appContext: Context = context.applicationContext

    /**
     * The screen a deep link names, on [router]: a title's details (at an issue's date), a channel's
     * collection (without one, its latest news, the collection screen's own default), or a tab.
     */
    open fun openDeepLink(router: RouterFragment?, dialog: RouterFragment?, action: DeepLinkItem) {
        when (action) {
            is DeepLinkItem.PublicationsCatalog -> openCatalog(router)
            is DeepLinkItem.MyPublications -> openLibrary(router)
            is DeepLinkItem.MyLibrary -> openLibrary(router)
            is DeepLinkItem.Newsfeed -> openCategory(router, CATEGORY_TOP_NEWS)
            is DeepLinkItem.Publication -> openNewspaper(router, action.cid, null, action.date, -1)
            is DeepLinkItem.Channel -> openCollection(router, action.bookmarkId?.takeIf { it.isNotEmpty() } ?: "latest-news", action.profileId)
        }
    }

    /**
     * The home feed for [category]; the feed type picks the screen, and the category keys it in
     * the router's stack.
     */
    open fun openCategory(router: RouterFragment?, category: String) {
        if (router == null) return
        router.openFragment(createFragment(category), category)
    }

    /** The home feed screen [openCategory] shows for [category]; the feed type picks it. */
    open fun createFragment(category: String): Fragment =
        when (appConfiguration.autoDownload.feedType) {
            AppConfiguration.FeedType.MULTIPLE_RSS,
            AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_HAMBURGER,
            AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_TABS -> HomeFragment()
            AppConfiguration.FeedType.TOP_NEWS -> app.homefeed.HomeFeedRouterFragment()
            else -> HomeFragment2()
        }

    /** Names the home page: the category [openHome] opens. */
    fun interface HomeProvider {
        fun homePage(): String
    }

    open val homeProvider: HomeProvider = HomeProvider { CATEGORY_TOP_NEWS }

    /** An intent that brings up the app's main screen, as its launcher icon does. */
    open fun createIntent(): Intent =
        appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(appContext.packageName)

    /** Home is the category [homeProvider] names. */
    open fun openHome(router: RouterFragment?) {
        openCategory(router, homeProvider.homePage())
    }

    open fun openLibrary(router: RouterFragment?) {
        router?.openFragment(MyLibraryFragment())
    }

    open fun openCatalog(router: RouterFragment?) = openLocalStore(router)

    /** The change-password screen for the account in [arguments] ("preferred_service"), for the caller to show. */
    open fun createPasswordDialog(arguments: Bundle?): brivatia.BaseDialogFragment2 =
        app.accounts.ChangePasswordScreen().apply { this.arguments = arguments }

    /** The request for the notification permission, over [router]'s screen. */
    open fun openMirovik(router: RouterFragment?) {
        router?.addFragment(app.authorization.PushNotificationsRequestFragment())
    }

    /**
     * The articles of [collection] of the profile [profileId], stacked on [router]; [cid] is the
     * publication whose collections they are, when there is one.
     */
    open fun openCollection(router: RouterFragment?, cid: String?, collection: Collection, profileId: String?) {
        if (router == null) return
        val fragment = CollectionFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("COLLECTION", collection)
            putString("COLLECTION_PROFILE_ID", profileId)
            putString("CID", cid)
        }
        router.addFragment(fragment)
    }

    /** The actions menu (translation and the like) of [article], over [router]'s screen. */
    open fun showArticleActions(router: RouterFragment?, article: Article) {
        val context = router?.context ?: return
        app.actions.ActionDialog(context, null).apply { this.article = article }.show()
    }

    /** The user's bookmarks (every saved article) on [router]. */
    open fun openBookmarks(router: RouterFragment?) {
        openCollection(router, null, Collection.ALL(), null)
    }

    /** The collection with the id [collectionId] of the profile [profileId], stacked on [router]. */
    open fun openCollection(router: RouterFragment?, collectionId: String?, profileId: String?) {
        openCollection(router, null, Collection().apply { id = collectionId }, profileId)
    }

    /** The main screen, for the library notification; the caller names the library to open. */
    open fun createLibraryIntent(): Intent = createIntent()

    /** The page reader of the library's [item], which reads the issue by its id ("issue_id"). */
    fun createIntent(item: mylibrary.MyLibraryItem): Intent =
        Intent(appContext, com.evsanor.pressreader.android.NewspaperView::class.java).putExtra("issue_id", item.issueId)

    /** The page reader at the library's [issue], as its callers open it (with an article or page): [createIntent]. */
    open fun createIssueIntent(issue: Issue): Intent = createIntent(issue)

    /**
     * The sign-in screen on [router], with [args] (such as toLocalStore and SERVER_URL, which it
     * reads). A [requestCode] other than -1 goes in as requestForResult.
     */
    open fun openStore(router: RouterFragment?, args: Bundle, requestCode: Int) {
        if (router == null) return
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        val fragment = app.authorization.AuthorizationFragment()
        fragment.arguments = args
        router.openFragment(fragment)
    }

    /** The search screen, opened on [router] from a screen's search button. */
    open fun showRouter(router: RouterFragment?) {
        router?.openFragment(SearchFragment())
    }

    /** Whether a screen hides its search button: without a [router] there is nowhere to open search. */
    open fun shouldHideSearch(context: Context?, router: RouterFragment?): Boolean = router == null

    /** Opens [url] in the app that views web links; nothing happens without a url or such an app. */
    open fun openUrl(context: Context?, url: String?) {
        if (url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            (context ?: appContext).startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            logging.Logger.error(e)
        }
    }

    /**
     * True when the device is online; otherwise [activity], when given, tells the user that the
     * connection is missing.
     */
    open fun checkConnection(activity: Activity?): Boolean {
        val connected = app.core.NetworkUtils.isConnected()
        if (!connected && activity != null) {
            android.widget.Toast.makeText(
                activity,
                activity.getString(com.guardian.editions.R.string.error_problem_internet_connection),
                android.widget.Toast.LENGTH_LONG
            ).show()
        }
        return connected
    }

    /** Builds the pages that search opens on the dialog router. */
    @JvmField
    val screenFactory = DialogPageFactory()

    /** Builds the app's screens. */
    open val fragmentFactory: FragmentFactory by lazy {
        OemFragmentFactory(appConfiguration, app.di4.PressReaderApp.getInstance().getClientConfigRepository())
    }

    /** The back-stack key [fragment] is opened under: its class's hash code. */
    open fun tagFor(fragment: Fragment): String = fragment.javaClass.hashCode().toString()

    /** The presenter that shows progress while the user is being authorized. */
    open fun createAuthorizationPresenter(activity: FragmentActivity): AuthorizationPresenter =
        TrackingEventSender(activity, false)

    /** The comments screen of [article], stacked on [router]; nothing opens without an article. */
    open fun openArticle(router: RouterFragment?, article: Article?) {
        if (article == null) return
        router?.addFragment(ArticleCommentFragment().apply { this.article = article })
    }

    /**
     * The article pager stacked on [router], opened at [article] and paging through the articles
     * of [feed] (the current feed when none is given), translated into [language] when given.
     */
    open fun openArticle(router: RouterFragment?, language: TranslationLanguages.Language?, article: Article, feed: FeedBase?) {
        router?.addFragment(ArticleFragment().apply {
            arguments = Bundle().apply { putSerializable("ArticleFragment.translation", language) }
            this.article = article
            articleSource = feed ?: FeedHolder.current
        })
    }

    /**
     * [article], reached through [linkUrl] from the article shown in [context], in the article pager
     * on the main router of [context], over the feed of the flow it was opened from (the feed its
     * popup presenter shares, handed in as [listener]), else over the current feed. With
     * [returnToPreviousFlow] it is stacked over the screen it was opened from, so back returns
     * there; else it replaces the stack.
     */
    open fun openArticle(
        context: Context?,
        article: Article,
        linkUrl: String?,
        returnToPreviousFlow: Boolean,
        listener: articleimages.ArticleImageAdapter.Listener?,
    ) {
        val router = getRouterFragment(context) ?: return
        val flowFeed = (listener as? app.article.actions2.ArticleDetailsHolder)?.view?.callbacks?.sharedObject as? FeedBase
        router.addFragment(ArticleFragment().apply {
            this.article = article
            articleSource = flowFeed ?: FeedHolder.current
        }, !returnToPreviousFlow)
    }

    /**
     * The comments of [article] (the fragment factory's [FragmentFactory.createArticleLoader], the
     * comments dialog) over the screens of [context]'s activity, on its dialog router; [host] is
     * the dialog's [app.comments.CommentsDialogFragment.CommentsHost].
     */
    open fun openComments(context: Context?, article: Article, host: app.comments.CommentsDialogFragment.CommentsHost?) {
        val router = getDialogRouter(context) ?: return
        router.addFragment(fragmentFactory.createArticleLoader(article, null, false).also { it.listener = host })
    }

    /** The app's settings, where translation is set up, on the main router of [activity]. */
    open fun openTranslationSettings(activity: Activity?) =
        showSettings(getRouterFragment(activity), false, false, null)

    /**
     * The arguments [startReader] opens an issue with, at the article [articleName]: for an article,
     * its issue (title, cid, date and service); for any other [source], only the article name.
     */
    open fun createBundle(source: Any?, articleName: String?): Bundle {
        val issue = (source as? Article)?.dateInfo
        val bundle = if (issue != null) {
            buildArgs(issue.title, issue.year, issue.dateCode, false, issue.getIssue()?.serviceName)
        } else {
            Bundle()
        }
        bundle.putString("issue_article_id", articleName)
        return bundle
    }

    /** The arguments [startReader] opens the issue of [cid] on [dateCode] (yyyyMMdd) with. */
    open fun createIssueBundle(title: String?, cid: String?, dateCode: String?, forceDownload: Boolean, serviceName: String?): Bundle =
        buildArgs(title, cid, dateCode, forceDownload, serviceName)

    /** Opens the issue named by [args] ([createBundle], [createIssueBundle]) on the main router of [activity]. */
    open fun startReader(activity: Activity?, args: Bundle, requestCode: Int) =
        navigate(getRouterFragment(activity), args, requestCode)

    /** The article pager at [article], paging through the articles of [feed]. */
    open fun openArticleWithDataSource(router: RouterFragment?, language: TranslationLanguages.Language?, article: Article, feed: FeedBase?) =
        openArticle(router, language, article, feed)

    /** The article pager at [article], over the current feed. */
    open fun openArticleInFragment(router: RouterFragment?, article: Article) = openArticle(router, null, article, null)

    /**
     * The issue [article] comes from, on [router]; the issue id starts with the title's cid. With
     * no known issue the library opens.
     */
    open fun openArticleInLibrary(router: RouterFragment?, article: Article) {
        val issue = article.dateInfo
        val id = issue?.id
        if (id.isNullOrEmpty()) {
            openLibrary(router)
        } else {
            openIssue(router, id.take(Issue.ISSUE_KEY_LENGTH - 8), issue.date)
        }
    }

    /** The feed of [section], keyed by its category (its id when it has none). */
    open fun openSection(router: RouterFragment?, section: com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection) =
        openCategory(router, section.category ?: section.id)

    /** The publications catalog on [router] with [args]; [clearStack] and [forResult] as flags of the hub. */
    open fun openPublications(router: RouterFragment?, clearStack: Boolean, forResult: Boolean, args: Bundle?) =
        openPublications(router, args, -1)

    /**
     * The app's settings on [router] with [args]; [clearStack] shows them alone on it. As with
     * [openPublications], [forResult] is only a flag of the caller.
     */
    open fun showSettings(router: RouterFragment?, clearStack: Boolean, forResult: Boolean, args: Bundle?) {
        if (router == null) return
        val arguments = args ?: Bundle()
        val fragment = app.navigation.back.SettingsFragment(null)
        fragment.arguments = arguments
        router.addFragment(fragment, clearStack)
    }

    /** The details (comments) screen of [article], stacked on [router]. */
    open fun openArticleDetails(router: RouterFragment?, article: Article) = openArticle(router, article)

    /** The local store (the publications search hub) on [router]. */
    open fun openLocalStore(router: RouterFragment?) {
        router?.openFragment(LocalStoreHubFragment())
    }

    /**
     * The publications catalog on [router], with [args] when given; a [requestCode] other than -1
     * goes in as requestForResult.
     */
    open fun openPublications(router: RouterFragment?, args: Bundle?, requestCode: Int) {
        if (router == null) return
        val arguments = args ?: Bundle()
        if (requestCode != -1) {
            arguments.putInt("requestForResult", requestCode)
        }
        val fragment = PublicationsHubFragment()
        fragment.arguments = arguments
        router.openFragment(fragment)
    }

    /** The publications catalog as [openPublications] opens it, returned so that the caller can take its result. */
    open fun navigateTo(router: RouterFragment?, args: Bundle, requestCode: Int): PublicationsHubFragment {
        args.putInt("requestForResult", requestCode)
        return PublicationsHubFragment().also { it.arguments = args; it.requestCode = requestCode; router?.openFragment(it) }
    }

    /**
     * The sign-in screen stacked on [router], with [args] when given; [skippable] lets the user
     * leave it without signing in, and [clearStack] replaces what the router shows.
     */
    open fun showSignIn(router: RouterFragment?, skippable: Boolean, clearStack: Boolean, args: Bundle?) {
        if (router == null) return
        val arguments = args ?: Bundle()
        arguments.putBoolean(SignInFragment.ARG_SKIPPABLE, skippable)
        val fragment = SignInFragment()
        fragment.arguments = arguments
        router.addFragment(fragment, clearStack)
    }

    /**
     * The sign-in screen stacked on [router] with [args] (not skippable, on top of what the router
     * shows); a [requestCode] other than -1 goes in as requestForResult.
     */
    open fun showAuthorization(router: RouterFragment?, args: Bundle, requestCode: Int) {
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        showSignIn(router, false, false, args)
    }

    /** The app's main screen (home) on [router]. */
    open fun showMainScreen(router: RouterFragment?) {
        openHome(router)
    }

    /** Back to the main screen after a deep link found nothing: [showMainScreen]. */
    open fun show(router: RouterFragment?) = showMainScreen(router)

    /** "Contact us": the feedback message from [router]'s activity, with [logs] in its body when [withLogs]. */
    open fun open(router: RouterFragment?, logs: String?, withLogs: Boolean) {
        val activity = router?.activity ?: return
        feedback.FeedbackLogsAction.sendFeedback(activity, if (withLogs) logs else null)
    }

    /**
     * After an account was made, the e-mail consent screen over [router]; it reports to [fragment],
     * the screen that made the account.
     */
    open fun openAfterRegistration(router: RouterFragment?, fragment: Fragment) {
        if (router == null) return
        val consent = fragmentFactory.appConfig
        consent.setTargetBaseFragment(fragment as? brivatia.BaseFragment2)
        router.addFragment(consent)
    }

    /**
     * The registration screen stacked on [router], with [args] when given; a [requestCode] other
     * than -1 goes in as requestForResult.
     */
    open fun openSignUp(router: RouterFragment?, args: Bundle?, requestCode: Int) {
        if (router == null) return
        val arguments = args ?: Bundle()
        if (requestCode != -1) {
            arguments.putInt("requestForResult", requestCode)
        }
        router.addFragment(fragmentFactory.createHelpFragment(arguments))
    }

    /** The menu screen on the router of the activity behind [context]; nothing happens without one. */
    open fun openNavigation(context: Context?) = openMenu(getRouterFragment(context), null, -1)

    /**
     * The menu screen stacked on [router], with [args] when given; a [requestCode] other than -1
     * goes in as requestForResult.
     */
    open fun openMenu(router: RouterFragment?, args: Bundle?, requestCode: Int) {
        if (router == null) return
        val arguments = args ?: Bundle()
        if (requestCode != -1) {
            arguments.putInt("requestForResult", requestCode)
        }
        router.addFragment(fragmentFactory.createMenuFragment(arguments))
    }

    /** The home screen again on [router], with [args] (such as no_feed to show the issues only). */
    open fun openFeedSetup(router: RouterFragment?, args: Bundle) {
        router?.addFragment(HomeFragment2().apply { arguments = args })
    }

    /** The RSS channels picker on [router]; [args] hold the chosen CHANNEL_CIDS, its result comes as "channels". */
    open fun openChannelPicker(router: RouterFragment?, args: Bundle) {
        router?.addFragment(app.channels.ChannelsDialogFragment().apply { arguments = args })
    }

    /** The collections picker on [router], with [args]; its result comes as "collections". */
    open fun openCollectionPicker(router: RouterFragment?, args: Bundle) {
        router?.addFragment(app.collection.CollectionPickerFragment().apply { arguments = args })
    }

    /** [openChannelPicker] under the name the collection screen opens its menu by. */
    open fun showChannels(router: RouterFragment?, args: Bundle) = openChannelPicker(router, args)

    /** [openCollectionPicker] under the name the collection screen opens its menu by. */
    open fun showCollections(router: RouterFragment?, args: Bundle) = openCollectionPicker(router, args)

    /** [openCollectionPicker] under the name the collection screen opens its menu by. */
    open fun openCollections(router: RouterFragment?, args: Bundle) = openCollectionPicker(router, args)

    /** [showSignIn] under the name the collection screen asks by when an article's details need a signed-in user. */
    open fun openArticleDetails(router: RouterFragment?, skippable: Boolean, clearStack: Boolean, args: Bundle?) =
        showSignIn(router, skippable, clearStack, args)

    /** The RSS channels to edit, on [router]: the channels picker with none preselected. */
    open fun manageRSS(router: RouterFragment?) = openChannelPicker(router, Bundle())

    /** Closes the top screen stacked on [router]. */
    open fun goBack(router: RouterFragment?) {
        router?.navigateBack()
    }

    /** The subscription offer on [router], as the hub opens it (HubNavigationManager.openDialog) with no arguments. */
    open fun openDialog(router: RouterFragment?) {
        router?.addFragment(app.account.ui.BundlePaymentOptionsFragment().apply { arguments = Bundle() })
    }

    /** [openPublications] under the name the home screen opens it by. */
    open fun openPage(router: RouterFragment?, args: Bundle?, requestCode: Int) = openPublications(router, args, requestCode)

    /** [showSignIn] under the name the home screen asks by when an article's options need a signed-in user. */
    open fun showArticleOptions(router: RouterFragment?, skippable: Boolean, clearStack: Boolean, args: Bundle?) =
        showSignIn(router, skippable, clearStack, args)

    /**
     * The details of the publication [cid] on [router], of the service [serviceName]; with a [date]
     * (yyyyMMdd), the order screen of that issue instead. A [requestCode] other than -1 goes in as
     * requestForResult.
     */
    open fun openNewspaper(router: RouterFragment?, cid: String?, serviceName: String?, date: String?, requestCode: Int) {
        if (router != null && date != null) {
            // an issue of a day: its order screen, made by the factory from these arguments
            router.addFragment(fragmentFactory.createPublicationsFragment(Bundle().apply {
                putString("new_order_cid", cid)
                putString("service_name", serviceName)
                putString("new_order_date", date)
                if (requestCode != -1) putInt("requestForResult", requestCode)
            }))
            return
        }
        openNewspaper(router, cid, serviceName, date, false, requestCode, null, true, false)
    }

    /**
     * The details of the publication [cid], as [openNewspaper] above, also with: [forceDownload]
     * to download the issue, [title] for the toolbar, [subscribeButtonEnabled] for its subscribe
     * button, and [editionMode] to show its editions.
     */
    open fun openNewspaper(
        router: RouterFragment?,
        cid: String?,
        serviceName: String?,
        date: String?,
        forceDownload: Boolean,
        requestCode: Int,
        title: String?,
        subscribeButtonEnabled: Boolean,
        editionMode: Boolean,
    ) {
        if (router == null) return
        val arguments = Bundle().apply {
            putString("new_order_cid", cid)
            putString("service_name", serviceName)
            putString("new_order_date", date)
            putBoolean("forceDownload", forceDownload)
            putString("title", title)
            putBoolean("subscribe_button_enabled", subscribeButtonEnabled)
            putBoolean("edition_mode", editionMode)
            if (requestCode != -1) {
                putInt("requestForResult", requestCode)
            }
        }
        val fragment = app.details.PublicationDetailsFragment()
        fragment.arguments = arguments
        router.addFragment(fragment)
    }

    /**
     * The details of a publication on [router], with [args] made by [buildArgs]; a [requestCode]
     * other than -1 goes in as requestForResult.
     */
    open fun navigate(router: RouterFragment?, args: Bundle, requestCode: Int) {
        openNewspaper(
            router,
            args.getString("new_order_cid"),
            args.getString("service_name"),
            args.getString("new_order_date"),
            args.getBoolean("forceDownload"),
            requestCode,
            args.getString("title"),
            true,
            false,
        )
    }

    /** The issue of the publication [cid] of [date] (its latest without one), on [router]. */
    open fun openIssue(router: RouterFragment?, cid: String?, date: java.util.Date?) {
        // The date goes in as eight digits, year then month then day; Locale.US keeps them ASCII.
        val issueDate = date?.let { java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(it) }
        openNewspaper(router, cid, null, issueDate, -1)
    }

    /** The details of the publication [cid] on [router]. */
    open fun openByCid(router: RouterFragment, cid: String) {
        openNewspaper(router, cid, null, null, -1)
    }

    /**
     * The publications matching [filter], stacked on [router]: with their issues when [hasIssues],
     * as titles only when [onlyTitles].
     */
    open fun showResults(router: RouterFragment?, filter: NewspaperFilter, hasIssues: Boolean, onlyTitles: Boolean) {
        router?.addFragment(fragmentFactory.createFilterFragment(filter, hasIssues, onlyTitles, false))
    }

    /** The books matching [filter], stacked on [router]; as titles only when [onlyTitles]. */
    open fun openBook(router: RouterFragment?, filter: NewspaperFilter, onlyTitles: Boolean) {
        router?.addFragment(fragmentFactory.createFilterFragment(filter, false, onlyTitles, false))
    }

    /** The issue that an order loaded ([response]), on the main router of [activity]. */
    open fun showIssue(activity: Activity?, response: GetIssuesResponse?) {
        openIssue(getRouterFragment(activity), response?.issueCid, response?.issueDate)
    }

    /**
     * The ways to buy the issues of [response], stacked on [router];
     * [notAllowBuyingSingleIssue] leaves out buying the single issue.
     */
    open fun showIssues(router: RouterFragment?, response: GetIssuesResponse?, notAllowBuyingSingleIssue: Boolean) {
        if (router == null) return
        val fragment = app.subscription2.ProductsFragment()
        fragment.arguments = Bundle().apply {
            putParcelable("get_issues_result", response)
            putBoolean("not_allow_buying_single_issue", notAllowBuyingSingleIssue)
        }
        router.addFragment(fragment)
    }

    /**
     * The ways to buy, stacked on [router]; [args] holds the offer ("get_issues_result": the
     * products to choose from).
     */
    open fun showPurchaseDialog(router: RouterFragment?, args: Bundle) {
        if (router == null) return
        val fragment = app.subscription2.ProductsFragment()
        fragment.arguments = args
        router.addFragment(fragment)
    }

    /**
     * The account's registered devices on [router], with [args] (the device limit error's extras)
     * when given; [clearStack] replaces what the router shows.
     */
    open fun openDeviceManagement(router: RouterFragment?, args: Bundle?, clearStack: Boolean) {
        if (router == null) return
        val fragment = devicemanagement.DeviceManagementFragment()
        fragment.arguments = args
        router.addFragment(fragment, clearStack)
    }

    /** The account's registered devices on the main router of [activity]. */
    open fun openDeviceManagement(activity: Activity?, args: Bundle?, clearStack: Boolean) {
        openDeviceManagement(getRouterFragment(activity), args, clearStack)
    }

    /**
     * Sign-in goes on the dialog router of the main activity: the sign-in screen the fragment
     * factory picks for the build, the code's AuthorizationFragment unless the build signs in with
     * its one provider or another flow.
     */
    open fun openSignIn(activity: Activity) {
        (activity as? MainActivity)?.getDialogRouter()?.addFragment(fragmentFactory.createMenuFragment(null))
    }

    companion object {
        const val CATEGORY_TOP_NEWS = "TopNews"

        @JvmStatic
        fun openSignIn(controller: NavigationController, activity: Activity) {
            controller.openSignIn(activity)
        }

        /** The issue [article] comes from, on [router]; see the member openArticleInLibrary. */
        @JvmStatic
        fun removeArticle(router: RouterFragment?, article: Article) {
            app.di4.PressReaderApp.getInstance().navigationController.openArticleInLibrary(router, article)
        }

        /** [article] of [feed], in [language] when given, on [router]; see the member openArticle. */
        @JvmStatic
        fun openArticle(
            controller: NavigationController,
            router: RouterFragment?,
            language: TranslationLanguages.Language?,
            article: Article,
            feed: FeedBase?,
            requestCode: Int,
        ) {
            controller.openArticle(router, language, article, feed)
        }

        /** The subscription (purchase) screen, stacked on the router of [context]. */
        @JvmStatic
        fun openPurchase(controller: NavigationController, context: Context?) {
            val router = getRouterFragment(context) ?: return
            router.addFragment(controller.fragmentFactory.createSubscriptionFragment(Bundle()))
        }

        /** The activity a context belongs to, through any wrappers; null when there is none. */
        @JvmStatic
        fun getActivity(context: Context?): Activity? {
            var current = context
            while (current != null) {
                if (current is Activity) return current
                if (current !is ContextWrapper) return null
                val base = current.baseContext
                if (base === current) return null
                current = base
            }
            return null
        }

        @JvmStatic
        fun findActivity(context: Context?): Activity? = getActivity(context)

        /** The publications matching [filter], on the router of [fragment]; see [showResults]. */
        @JvmStatic
        fun showPublications(
            controller: NavigationController,
            fragment: brivatia.BaseFragment2,
            filter: NewspaperFilter,
            hasIssues: Boolean,
            onlyTitles: Boolean,
        ) {
            controller.showResults(fragment.routerFragment, filter, hasIssues, onlyTitles)
        }

        /**
         * The catalog of [filter], on the router of [fragment]: with the issues of its publications
         * when [hasIssues], else as titles only; see [showResults].
         */
        @JvmStatic
        fun showCatalog(
            controller: NavigationController,
            fragment: brivatia.BaseFragment2,
            filter: NewspaperFilter,
            hasIssues: Boolean,
        ) {
            controller.showResults(fragment.routerFragment, filter, hasIssues, !hasIssues)
        }

        /** The app's main screen (home) of [controller] on [router], as [showMainScreen]. */
        @JvmStatic
        fun showRoot(controller: NavigationController, router: RouterFragment?) {
            controller.showMainScreen(router)
        }

        /** [showRouter] of [controller] on [router], for the home feed's navigation bar. */
        fun openRouter(controller: NavigationController, router: RouterFragment?) = controller.showRouter(router)

        /** The arguments [navigate] opens a publication's details with. */
        fun buildArgs(title: String?, cid: String?, date: String?, forceDownload: Boolean, serviceName: String?): Bundle =
            Bundle().apply {
                putString("title", title)
                putString("new_order_cid", cid)
                putString("new_order_date", date)
                putBoolean("forceDownload", forceDownload)
                putString("service_name", serviceName)
            }

        /** The main router of the activity behind [context]. */
        @JvmStatic
        fun getRouterFragment(context: Context?): RouterFragment? =
            (getActivity(context) as? MainActivity)?.getMainRouter()

        @JvmStatic
        fun findRouterFragment(context: Context?): RouterFragment? = getRouterFragment(context)

        @JvmStatic
        fun getMainRouter(context: Context?): RouterFragment? = getRouterFragment(context)

        @JvmStatic
        fun getMainRouterFragment(context: Context?): RouterFragment? = getRouterFragment(context)

        /** The dialog router of the activity behind [context]. */
        @JvmStatic
        fun getDialogRouter(context: Context?): RouterFragment? =
            (getActivity(context) as? MainActivity)?.getDialogRouter()
    }

    object NavigatorHelper {
        @JvmStatic
        fun getActivity(context: Context?): Activity? = Companion.getActivity(context)

        /** The activity the screen of [context] runs in. */
        @JvmStatic
        fun getBaseActivity(context: Context?): Activity? = Companion.getActivity(context)

        @JvmStatic
        fun findActivity(context: Context?): Activity? = Companion.getActivity(context)

        /** The activity that hosts the screen of [context]. */
        @JvmStatic
        fun findHostActivity(context: Context?): Activity? = Companion.getActivity(context)

        @JvmStatic
        fun getRouterFragment(context: Context?): RouterFragment? = Companion.getRouterFragment(context)

        @JvmStatic
        fun findRouterFragment(context: Context?): RouterFragment? = Companion.getRouterFragment(context)

        @JvmStatic
        fun findRouter(context: Context?): RouterFragment? = Companion.getRouterFragment(context)

        @JvmStatic
        fun getMainRouter(context: Context?): RouterFragment? = Companion.getRouterFragment(context)

        @JvmStatic
        fun getSecondaryRouter(context: Context?): RouterFragment? = Companion.getDialogRouter(context)
    }

    object Helpers {
        /** The activity behind [context]; the context must belong to one. */
        @JvmStatic
        fun findActivity(context: Context?): Activity =
            Companion.getActivity(context) ?: throw IllegalArgumentException("Context has no activity: $context")
    }

    object ActivityHelper {
        @JvmStatic
        fun getActivity(context: Context?): Activity? = Companion.getActivity(context)
    }
}
