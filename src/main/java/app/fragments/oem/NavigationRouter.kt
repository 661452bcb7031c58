/*
 * Implements the NavigationController hooks for this flavor, each final. The open* methods build a
 * fragment, either directly or through fragmentFactory, and pack its arguments into a Bundle. They
 * then hand it to the caller's RouterFragment with openFragment, addFragment or presentFragment.
 * addFragment calls also pass a transaction configurer, such as the nested singletons here or
 * PrimaryFragmentConfigurer and SecondaryFragmentConfigurer, that applies the default or fade
 * transition. Intents for the main and newspaper activities are built from appContext.
 */
package app.fragments.oem

import app.account.AccountFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.article.Article
import app.ixdadex.ArticleCommentFragment
import app.ixdadex.ArticleFragment
import app.ixdadex.CategoryArticlesFragment
import app.auth.AuthorizationPresenter
import app.collection.CollectionFragment
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import app.core.NoOpFragmentActionTwo
import app.core.ServiceReachabilityMonitor
import app.details.LocalStoreHubFragment
import app.feed.FeedBase
import app.feed.FeedHolder
import pdf.FeedViewListener
import library.Issue
import navigation.FragmentFactory
import app.article.actions2.ReadingSource
import routing.NavigationController
import app.navigation.back.SettingsFragment
import app.startup.AppConfiguration
import app.tracking.TrackingEventSender
import transitions.applyDefault
import transitions.applyFade
import app.resources.TranslationLanguages
import utils.DeviceUtils

/**
 * OEM flavor of [NavigationController]: opens this flavor's fragments and builds its intents.
 */
open class NavigationRouter(
    context: Context,
    serviceManager: ServiceManager,
    serviceReachability: ServiceReachabilityMonitor,
    appConfiguration: AppConfiguration,
    fragmentFactory: FragmentFactory,
) : NavigationController(
    context,
    serviceManager,
    serviceReachability,
    appConfiguration,
    fragmentFactory,
) {

    final override fun createProgressDialog(activity: FragmentActivity): AuthorizationPresenter =
        TrackingEventSender(activity, false)

    final override fun getMainIntent(): Intent = Intent(appContext, Main::class.java)

    final override fun unsupportedIntent(): Intent =
        throw ju.g_2("Not supported.", 0)

    final override fun getNewspaperIntent(item: Issue): Intent {
        // NEW_TASK is needed because appContext is not an activity; CLEAR_TOP drops any activities
        // above an existing NewspaperView in the task.
        return Intent(appContext, NewspaperView::class.java)
            .putExtra("issue_id", item.item.id)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    final override fun getFragmentKey(className: Class<*>, arguments: Bundle?): String {
        val base = className.hashCode()
        val one = when {
            className == LocalStoreHubFragment::class.java -> {
                val source: Any? = arguments
                val arg3 = if (source is Intent) source.getBooleanExtra("IS_HOME", false).hashCode() else 0
                // Boolean.hashCode is 1231 for true and 1237 for false, so IS_HOME true and false
                // give different keys for LocalStoreHubFragment; with null arguments this term is
                // 0.
                val arg2 = arguments?.getBoolean("IS_HOME", false)?.hashCode() ?: 0
                base + arg3 + arg2
            }
            else -> base
        }
        return one.toString()
    }

    /**
     * Constructs AccountFragment directly with no key, unlike openMore, which uses the factory and
     * fragmentKey.
     */
    final override fun openSettings(router: RouterFragment?) {
        router?.openFragment(AccountFragment())
    }

    final override fun openRegistration(router: RouterFragment?, intent: Bundle?, requestCode: Int) {
        val registrationUrl = appConfiguration.autoDownload.registrationUrl
        // An enabled, non-empty registration URL takes precedence, and the bundle and requestCode
        // are then ignored.
        if (appConfiguration.autoDownload.registrationEnabled && registrationUrl.isNotEmpty()) {
            openRegistrationUrl(router?.activity, registrationUrl)
            return
        }
        // The caller's bundle is reused and mutated when given; requestForResult is added only
        // when requestCode is not -1.
        val args = intent ?: Bundle()
        if (requestCode != -1) {
            args.putInt("requestForResult", requestCode)
        }
        val openFragment = fragmentFactory.createHelpFragment(args)
        // Tablets get the help fragment shown in the router's child fragment manager; phones get
        // it presented. A null router shows nothing.
        if (DeviceUtils.isTablet()) {
            router?.childFragmentManager?.let { openFragment.show(it, "RegistrationFragment") }
        } else {
            router?.presentFragment(openFragment, null, NoOpFragmentActionTwo)
        }
    }

    final override fun openHomeFeedSection(router: RouterFragment?, section: HomeFeedSection) {
        if (router == null) return
        // Uses section.id as the second factory argument, where openFeedSection passes feedName;
        // both add without the false-flagged option and use the default transition.
        router.addFragment(
            CategoryArticlesFragment.CategoryArticlesFactory.newInstance(section, section.id),
            false,
            HomeSectionAction.instance,
        )
    }

    final override fun openFeedSection(router: FlowRouterFragment?, section: HomeFeedSection?, feedName: String?) {
        if (section == null || router == null) return
        router.addFragment(
            CategoryArticlesFragment.CategoryArticlesFactory.newInstance(section, feedName),
            false,
            PrimaryFragmentConfigurer.instance,
        )
    }

    final override fun openArticle(router: RouterFragment?, article: Article?) {
        if (article == null) return
        // Nothing opens when the article or the router is null.
        router?.let { caller ->
            caller.addFragment(
                ArticleCommentFragment().apply {
                    this.article = article
                },
                false,
                ArticleAction.instance,
            )
        }
    }

    final override fun openIxdaDex(
        router: RouterFragment?,
        language: TranslationLanguages.Language?,
        readingSource: ReadingSource?,
        isGalleryPreviewArticle: Boolean,
        actionOnPopupDialogClose: Boolean,
        article: Article,
        feedState: FeedViewListener?,
        feed: FeedBase?,
    ) {
        // With a null router the safe call skips evaluating the argument, so no ArticleFragment is
        // built.
        router?.addFragment(
            ArticleFragment().apply {
                arguments = bundleOf(
                    "ArticleFragment.translation" to language,
                    "ArticleFragment.mode" to readingSource,
                    "ArticleFragment.newspaperMode" to isGalleryPreviewArticle,
                    "ArticleFragment.popupKey" to actionOnPopupDialogClose,
                )
                this.article = article
                readingState = feedState
                // When no feed is passed, the fragment reads from FeedHolder.current.
                articleSource = feed ?: FeedHolder.current
            },
            false,
            IxdaDexAction.instance,
        )
    }

    final override fun openCollection(router: RouterFragment?, cid: String?, collection: Collection, articleSource: String?) {
        val bundle = Bundle().apply {
            putString("CID", cid)
            putParcelable("COLLECTION", collection)
            putString("COLLECTION_PROFILE_ID", articleSource)
        }
        val collectionFragment = CollectionFragment().apply {
            arguments = bundle
        }
        router?.addFragment(collectionFragment, false, SecondaryFragmentConfigurer.instance)
    }

    /**
     * Opens the same CollectionFragment as openCollection, but with only CID and no collection or
     * profile id.
     */
    final override fun openComments(router: RouterFragment?, cid: String) {
        val bundle = Bundle()
        bundle.putString("CID", cid)
        val collectionFragment = CollectionFragment()
        collectionFragment.arguments = bundle
        router?.addFragment(collectionFragment, false, SecondaryFragmentConfigurer.instance)
    }

    final override fun openStart(router: RouterFragment?) {
        openStartFragment(router, null)
    }

    final override fun openHome(router: RouterFragment?, mode: String) {
        // Sets the same IS_HOME extra that getFragmentKey reads; mode is not used.
        val intent = Intent().putExtra("IS_HOME", true)
        val bundle = intent?.extras
        val newFragment = fragmentFactory.createSearchResultsFragment(bundle)
        router?.openFragment(newFragment)
    }

    final override fun openMyLibrary(router: RouterFragment?) {
        // With the library disabled, My Library falls back to the start screen.
        if (appConfiguration.autoDownload.libraryEnabled) {
            val newFragment = fragmentFactory.createArchiveFragment(Bundle(0))
            router?.openFragment(newFragment, fragmentKey(newFragment))
        } else {
            openStartFragment(router, null)
        }
    }

    /** The "More" tab opens the account screen, which lists the menu entries that are not tabs. */
    final override fun openMore(router: RouterFragment?) {
        val newFragment = fragmentFactory.createAccountFragment(Bundle())
        router?.openFragment(newFragment, fragmentKey(newFragment))
    }

    final override fun openSectionList(router: RouterFragment?, section: Int?, debugEnabled: Boolean) {
        val bundle = bundleOf(
            "open_section" to (section ?: 1),
            "debug_enabled" to debugEnabled,
        )
        val settingsFragment = SettingsFragment(null)
        settingsFragment.arguments = bundle
        router?.openFragment(settingsFragment)
    }

    final override fun isLoggedIn(context: Context?, router: RouterFragment?): Boolean {
        // Sources are checked in order and the check stops at the first that reports a session.
        return hasSession(fromContext(context)) ||
            hasSession(fromApplication(context)) ||
            hasSession(router)
    }

    /**
     * Each nested action keeps one shared instance; HomeSectionAction and ArticleAction apply the
     * default transition, while IxdaDexAction fades.
     */
    class HomeSectionAction : (FragmentTransaction) -> Unit {
        override fun invoke(transaction: FragmentTransaction) {
            transaction.applyDefault()
        }

        companion object {
            val instance: HomeSectionAction = HomeSectionAction()
        }
    }

    class ArticleAction : (FragmentTransaction) -> Unit {
        override fun invoke(transaction: FragmentTransaction) {
            transaction.applyDefault()
        }

        companion object {
            val instance: ArticleAction = ArticleAction()
        }
    }

    class IxdaDexAction : (FragmentTransaction) -> Unit {
        override fun invoke(transaction: FragmentTransaction) {
            transaction.applyFade()
        }

        companion object {
            val instance: IxdaDexAction = IxdaDexAction()
        }
    }
}
