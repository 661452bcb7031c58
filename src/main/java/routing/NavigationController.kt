package routing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import app.article.Article
import app.article.actions2.ReadingSource
import app.auth.AuthorizationPresenter
import app.core.ServiceReachabilityMonitor
import app.feed.FeedBase
import pdf.FeedViewListener
import app.resources.TranslationLanguages
import app.startup.AppConfiguration
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import library.Issue
import navigation.FragmentFactory
import transitions.applyDefault
import transitions.applyFade

/**
 * Navigation controller of an app flavor: it holds what every flavor's router needs (services,
 * their reachability, the fragment factory) and leaves to the flavor which screens and intents it
 * opens. It is the app's navigation controller, so a flavor's instance serves that name too.
 */
abstract class NavigationController(
    context: Context,
    val serviceManager: ServiceManager,
    val serviceReachability: ServiceReachabilityMonitor,
    appConfiguration: AppConfiguration,
    override val fragmentFactory: FragmentFactory,
) : app.navigation.NavigationController(context, appConfiguration) {

    abstract fun createProgressDialog(activity: FragmentActivity): AuthorizationPresenter

    abstract fun getMainIntent(): Intent

    abstract fun unsupportedIntent(): Intent

    abstract fun getNewspaperIntent(item: Issue): Intent

    /** The back-stack key a fragment of [className] with [arguments] is opened under. */
    abstract fun getFragmentKey(className: Class<*>, arguments: Bundle?): String

    abstract fun openSettings(router: RouterFragment?)

    abstract fun openRegistration(router: RouterFragment?, intent: Bundle?, requestCode: Int)

    abstract fun openHomeFeedSection(router: RouterFragment?, section: HomeFeedSection)

    /** A section's feed is the section's own screen ([openHomeFeedSection]). */
    override fun openSection(router: RouterFragment?, section: HomeFeedSection) = openHomeFeedSection(router, section)

    abstract fun openFeedSection(router: FlowRouterFragment?, section: HomeFeedSection?, feedName: String?)

    abstract override fun openArticle(router: RouterFragment?, article: Article?)

    abstract fun openIxdaDex(
        router: RouterFragment?,
        language: TranslationLanguages.Language?,
        readingSource: ReadingSource?,
        isGalleryPreviewArticle: Boolean,
        actionOnPopupDialogClose: Boolean,
        article: Article,
        feedState: FeedViewListener?,
        feed: FeedBase?,
    )

    abstract override fun openCollection(router: RouterFragment?, cid: String?, collection: Collection, articleSource: String?)

    abstract fun openComments(router: RouterFragment?, cid: String)

    abstract fun openStart(router: RouterFragment?)

    abstract fun openHome(router: RouterFragment?, mode: String)

    abstract fun openMyLibrary(router: RouterFragment?)

    /** Opens the flavor's "More" screen, the menu of the entries that are not tabs. */
    abstract fun openMore(router: RouterFragment?)

    /** The transaction setup [fragment] is stacked with: dialogs fade in, other screens slide. */
    open fun transitionFor(fragment: Fragment): (FragmentTransaction) -> Unit {
        val fade = fragment is DialogFragment
        return { transaction -> if (fade) transaction.applyFade() else transaction.applyDefault() }
    }

    abstract fun openSectionList(router: RouterFragment?, section: Int?, debugEnabled: Boolean)

    abstract fun isLoggedIn(context: Context?, router: RouterFragment?): Boolean

    /** The key [fragment] is opened under: the flavor's key for its class and arguments. */
    fun fragmentKey(fragment: Fragment): String = getFragmentKey(fragment.javaClass, fragment.arguments)

    override fun tagFor(fragment: Fragment): String = fragmentKey(fragment)

    /** Sign-up is the flavor's registration screen. */
    override fun openSignUp(router: RouterFragment?, args: Bundle?, requestCode: Int) {
        openRegistration(router, args, requestCode)
    }

    override fun createAuthorizationPresenter(activity: FragmentActivity): AuthorizationPresenter =
        createProgressDialog(activity)

    /**
     * Opens the start screen on [router], with [arguments] when given, under its fragment key so
     * that opening it again pops back to it.
     */
    fun openStartFragment(router: RouterFragment?, arguments: Bundle?) {
        val fragment = fragmentFactory.createStartFragment()
        if (arguments != null) {
            fragment.arguments = arguments
        }
        router?.openFragment(fragment, fragmentKey(fragment))
    }

    /** Opens the configured registration page [url] outside the app. */
    fun openRegistrationUrl(activity: Activity?, url: String) {
        openUrl(activity, url)
    }

    /** The service the screen of [context] works with: the current one, when there is a screen. */
    fun fromContext(context: Context?): Service? =
        if (context != null) serviceManager.currentService else null

    /** A service of the app (reached through [context]'s application) with a signed-in user. */
    fun fromApplication(context: Context?): Service? {
        if (context?.applicationContext == null) return null
        return serviceManager.enabledServices.firstOrNull { it.isLoggedIn() }
    }

    /** True when [service] has a signed-in user. */
    fun hasSession(service: Service?): Boolean = service != null && service.isLoggedIn()

    /** True when the service of [router]'s screen has a signed-in user. */
    fun hasSession(router: RouterFragment?): Boolean = hasSession(fromContext(router?.context))
}
