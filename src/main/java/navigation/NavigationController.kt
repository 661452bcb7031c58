package navigation

import android.app.Activity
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

    open fun openDeepLink(router: RouterFragment?, dialog: RouterFragment?, action: DeepLinkItem) {
        when (action) {
            is DeepLinkItem.PublicationsCatalog -> openCatalog(router)
            is DeepLinkItem.MyPublications -> openLibrary(router)
            is DeepLinkItem.MyLibrary -> openLibrary(router)
            is DeepLinkItem.Newsfeed -> openCategory(router, CATEGORY_TOP_NEWS)
        }
    }

    /**
     * The home feed for [category]; the feed type picks the screen, and the category keys it in
     * the router's stack.
     */
    open fun openCategory(router: RouterFragment?, category: String) {
        if (router == null) return
        val fragment = when (appConfiguration.autoDownload.feedType) {
            AppConfiguration.FeedType.MULTIPLE_RSS,
            AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_HAMBURGER,
            AppConfiguration.FeedType.MULTIPLE_RSS_ONLY_TABS -> HomeFragment()
            else -> HomeFragment2()
        }
        router.openFragment(fragment, category)
    }

    /** An intent that brings up the app's main screen, as its launcher icon does. */
    open fun createIntent(): Intent =
        appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(appContext.packageName)

    /** Home is the top news category. */
    open fun openHome(router: RouterFragment?) {
        openCategory(router, CATEGORY_TOP_NEWS)
    }

    open fun openLibrary(router: RouterFragment?) {
        router?.openFragment(MyLibraryFragment())
    }

    open fun openCatalog(router: RouterFragment?) {
        router?.openFragment(PublicationsHubFragment())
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

    /** The main screen, for the library notification; the caller names the library to open. */
    open fun createLibraryIntent(): Intent = createIntent()

    /** The main screen, opening the library at [issue]. */
    open fun createIssueIntent(issue: Issue): Intent =
        createIntent().putExtra("openDeeplink", DeepLinkItem.MyLibrary(issue.cid))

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

    /**
     * The details of the publication [cid] on [router]: of the service [serviceName] and the issue
     * of [date] (yyyyMMdd) when given; a [requestCode] other than -1 goes in as requestForResult.
     */
    open fun openNewspaper(router: RouterFragment?, cid: String?, serviceName: String?, date: String?, requestCode: Int) {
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

    /** Sign-in goes on the dialog router of the main activity. */
    open fun openSignIn(activity: Activity) {
        (activity as? MainActivity)?.getDialogRouter()?.addFragment(SignInFragment())
    }

    companion object {
        const val CATEGORY_TOP_NEWS = "TopNews"

        @JvmStatic
        fun openSignIn(controller: NavigationController, activity: Activity) {
            controller.openSignIn(activity)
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
