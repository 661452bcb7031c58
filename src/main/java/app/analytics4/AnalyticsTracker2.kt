/*
 * Turns the listener callbacks into tracker hits. Screen callbacks build a path and call
 * sendScreen, page and article views also call sendEvent, and the other callbacks do nothing. Both
 * senders hand a fresh builder to a hit method. When a current service exists without a product
 * catalog, that method defers once through the service's subscription status and re-enters with
 * isReady true. It then fills numbered slots from the client id, the catalog and an active hotspot
 * status, and passes the built result to the tracker. The tracker field is the only mutable state;
 * only init sets it, and while it is null no hit is sent.
 */
package app.analytics4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.internal.gtm.zzbx
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

import app.core.ProductCatalog
import app.article.Article
import app.library3.Issue as LibraryIssue
import app.startup.AppConfiguration
import app.mirovik.HotspotManager
import app.catalog.loaders.SubscriptionStatusApi
import app.analytics.AnalyticsEventListener
import app.analytics.AnalyticsEventListener.SearchSection
import app.analytics.AnalyticsEventListener.Action
import app.analytics.AnalyticsEventListener.Card
import app.analytics.AnalyticsEventListener.CardAction
import app.analytics.AnalyticsEventListener.CardContext
import app.analytics.AnalyticsEventListener.Content
import app.analytics.AnalyticsEventListener.Item
import app.service.ServiceProvider

/**
 * The context and configuration arguments are used only during init. hotzontController is read for
 * its current status on every hit, and serviceName for its client id on every hit.
 */
class AnalyticsTracker2(
    context: Context,
    configuration: AppConfiguration,
    private val hotzontController: HotspotManager,
    private val serviceName: ServiceManager,
) : AnalyticsEventListener {

    /**
     * This is null unless init finished without error and tracking was enabled with a non-empty
     * id. Every send path checks it before sending, so a null value switches all reporting off.
     */
    private var tracker: k9.f_2? = null

    init {
        // Any Throwable during setup is logged and leaves the tracker null, so building this
        // listener never fails because of tracking setup.
        try {
            configuration.trackingConfig.let {
                val trackingId = it.trackingId
                // A null or empty tracking id keeps tracking off even when enabled is true.
                if (it.enabled && !trackingId.isNullOrEmpty()) {
                    // initialize tracker
                    val analytics = zzbx.zzg(context).zzc()
                    val newTracker = synchronized(analytics) {
                        k9.f_2(analytics.d, trackingId).apply { zzW() }
                    }
                    newTracker.b = true
                    // The field is assigned only after all setup steps, so a throw at any earlier
                    // step leaves it null.
                    tracker = newTracker
                }
            }
        } catch (e: Throwable) {
            xz.a_2.a.d(e)
            tracker = null
        }
    }

    companion object {

        /**
         * Removes every whitespace character from the name and appends the code after a hyphen.
         * For example, name "Daily News" with code 12 gives "DailyNews-12", and a null name is
         * rendered by the template as "null-12".
         */
        private fun buildUserKey(productCatalog: ProductCatalog): String {
            val name = productCatalog.name?.replace("\\s".toRegex(), "")
            return "$name-${productCatalog.code}"
        }
    }

    /**
     * A null page makes both page number and title null, which gives the path
     * "/pressreader/read/page/null" and the label "null". With title "Sports" and page 3 the path
     * is "/pressreader/read/section/Sports/page/3".
     */
    override fun onPageViewed(page: LibraryIssue?) {
        val pageNumber = page?.pageNumber
        val title = page?.title
        val sectionPart = if (title == null || title.isEmpty()) "" else "section/$title/"
        val path = "/pressreader/read/${sectionPart}page/$pageNumber"
        sendScreen(path)
        // The event goes out after the screen hit, with "Page" as its path argument and the page
        // number as its label.
        sendEvent(path = "Page", label = pageNumber.toString())
    }


    /**
     * Callbacks written as "= Unit" or with an empty body report nothing; only callbacks that call
     * sendScreen or sendEvent produce hits.
     */
    override fun onNewspaperOpened(newspaper: Issue) = Unit


    override fun onSectionEntered() = Unit


    override fun onSupplementScreen(context: FragmentActivity) {
        sendScreen("screen_explore_supplement_screen")
    }

    override fun onAuthorize(service: Service, method: String) {
        // The method string is inserted unchanged, so method "email" gives
        // "/pressreader/authorize/email".
        sendScreen("/pressreader/authorize/$method")
    }


    override fun onPageScrolled(fraction: Int) = Unit


    override fun onPurchase(price: Double, currency: String) = Unit


    /**
     * A collection with id 7 is reported as "/pressreader/bookmarks/7".
     */
    override fun onBookmarksOpened(context: FragmentActivity, collection: Collection) {
        sendScreen("/pressreader/bookmarks/${collection.id}")
    }


    override fun onTextSelected(text: String) = Unit


    override fun onSelectionCleared() = Unit


    override fun onZoomChanged() = Unit


    override fun onReadingStarted() = Unit


    override fun onLatestIssuesScreen(context: FragmentActivity) {
        sendScreen("screen_home_latest_issues")
    }


    override fun onFullscreenChanged(isFullscreen: Boolean) = Unit


    override fun onNightModeChanged(isEnabled: Boolean) = Unit


    override fun onItemSelected(item: LibraryIssue) = Unit


    override fun onReadingPaused() = Unit


    override fun onDownloadedScreen(context: FragmentActivity) {
        sendScreen("/pressreader/downloaded")
    }


    override fun onIssueClosed() = Unit


    override fun onIssueOpened() = Unit


    override fun onLanguageChanged(oldLocal: String, newLocal: String) = Unit


    override fun onAuthorizeSuccess(provider: String) {
        sendScreen("/pressreader/authorize/successful")
    }


    override fun onPermissionChanged(permission: String, isAllowed: Boolean) = Unit


    override fun onArticleNavigated(
        navigationType: String, section: String, previousItem: Article,
        item: Article?, isKeepHint: Boolean,
    ) = Unit


    override fun onFreeTrialScreen(context: FragmentActivity) {
        sendScreen("screen_free_trial")
    }


    override fun onNewspaperFavoriteChanged(newspaper: Issue, isFavorite: Boolean) = Unit


    /**
     * When dateInfo yields no issue, the article is reported as a feed item; otherwise it is
     * reported as text on an issue page built from issueDate. A null dateInfo also takes the feed
     * branch.
     */
    override fun onArticleViewed(context: Activity, item: Article) {
        val issue = item.dateInfo?.getIssue()
        val formatted = item.slug
        when (issue) {
            null -> {
                // Slug "abc" gives "/pressreader/read/feed/abc", and that same path is sent as the
                // event label.
                val path = "/pressreader/read/feed/$formatted"
                sendScreen(path)
                sendEvent("Feed", path)
            }
            else -> {
                val issuePage = item.issueDate
                val pageIndex = issuePage.pageIndex
                // An item without a section is reported without the section part.
                val section = issuePage.section
                val sectionPath = if (section != null && !ox.v_2.A(section)) "section/$section/" else ""
                sendScreen("/pressreader/read/${sectionPath}page/$pageIndex/text$formatted")
                // Unlike the feed branch, this branch uses the fixed label "pageView" rather than
                // the path.
                sendEvent("Text", "pageView")
            }
        }
    }


    override fun onPageDownloaded(page: LibraryIssue?) = Unit


    override fun onActionPerformed(action: Action) = Unit


    override fun onAuthorizeStarted() {
        sendScreen("/pressreader/authorize")
    }

    /**
     * The path goes to the tracker itself, not to the builder, before a new builder is passed on
     * with isReady false. Any Throwable from this call, including the synchronous part of
     * sendScreenHit, is logged and swallowed.
     */
    private fun sendScreen(path: String) = try {
        tracker?.let {
            it.c("&cd", path)
            sendScreenHit(k9.d_2(), false)
        }
    } catch (e: Throwable) {
        xz.a_2.a.d(e)
    }


    override fun onSearchClosed() = Unit


    override fun onPublicationDetailsScreen(context: FragmentActivity) {
        sendScreen("screen_explore_publication_details")
    }

    override fun onExpiredTrialScreen(context: FragmentActivity) {
        sendScreen("screen_expired_free_trial")
    }


    override fun onSignUpScreen() {
        sendScreen("screen_auth_sign_up")
    }


    override fun onNewspaperShared(newspaper: Issue) = Unit


    /**
     * The section string goes into the path as given, without escaping.
     */
    override fun onSettingsSection(section: String) {
        sendScreen("/pressreader/Settings/${section}")
    }


    override fun onWelcomeScreen(context: FragmentActivity) {
        sendScreen("screen_welcome")
    }


    override fun onAppResumed() = Unit


    override fun onCardAction(card: Card, action: CardAction, context: CardContext) = Unit


    override fun onAccountsScreen() {
        sendScreen("/pressreader/settings/accounts")
    }

    /**
     * Builds and sends one screen hit. isReady false allows one deferral, and the retry passes
     * true, so it sends even if the catalog is still missing. The deferred call runs after
     * sendScreen has returned, outside its try block.
     */
    @SuppressLint("CheckResult")
    private fun sendScreenHit(builder: k9.d_2, isReady: Boolean) {
        val currentService = ServiceProvider.currentService()
        // With no current service the hit is sent at once and carries no catalog slots.
        if (!isReady && currentService != null && currentService.productCatalog == null) {
            // send again once the subscription status of the current service is known
            tt.f_2(SubscriptionStatusApi.statusObservable(currentService))
                .f(tt.b_2(mt.e_2 { sendScreenHit(builder, true) }, ot.a_2.e))
            return
        }
        // Slot 1 is set only for a non-null client id.
        this.serviceName.clientId?.let { builder.c(1, it) }
        // The current service is read again here, so a retried hit uses the service state at send
        // time rather than at deferral.
        val service2 = ServiceProvider.currentService()
        if (service2?.productCatalog != null) {
            val productCatalog = service2.productCatalog
            if (productCatalog != null) {
                // Slot 4 gets the whitespace-free key from buildUserKey, and slot 5 is set only
                // when displayName is non-null.
                builder.c(4, buildUserKey(productCatalog))
                productCatalog.displayName?.let { displayName -> builder.c(5, displayName) }
            } else {
                xz.a_2.a.run {
                    n("GA")
                    c("Status is null")
                }
            }
        }
        val status = this.hotzontController.currentStatus
        // Slots 2 and 3 are filled only while the hotspot status is active.
        if (status.isActive()) {
            builder.c(2, status.name)
            builder.c(3, status.id)
        }
        // On a deferred retry the tracker is checked again at this point.
        tracker?.b(builder.a())
    }


    override fun onSearchSubmitted(context: Activity, term: String) = Unit


    override fun onContentShown(content: Content, title: String) = Unit


    override fun onPageLoaded() = Unit


    override fun onContentAction(contentId: String, contentName: String) = Unit


    override fun onListenStarted(context: Activity, item: Issue) {
        sendScreen("/pressreader/listen/${item.lookupId}")
    }


    override fun onItemViewed(item: Item, newspaper: Issue?) = Unit


    override fun onLatestNewsScreen(context: FragmentActivity) {
        sendScreen("screen_home_latest_news")
    }


    override fun onSignInScreen(context: Main) {
        sendScreen("screen_auth_sign_in")
    }


    /**
     * The term and section value go into the path unescaped, so section value "news" with term
     * "red car" gives "/pressreader/search/news/red car".
     */
    override fun onSearch(context: FragmentActivity, term: String, section: SearchSection) {
        sendScreen("/pressreader/search/${section.value}/$term")
    }


    /**
     * Replica and text views of the same issue share the cid segment and differ only in their last
     * segment.
     */
    override fun onReplicaOpened(context: NewspaperView, item: LibraryIssue) {
        sendScreen("/pressreader/issue/${item.cid}/replica")
    }


    override fun onCopy(value: String) = Unit


    override fun onShareType(context: Activity, type: String, name: String) = Unit


    override fun onSplashScreen(context: FragmentActivity) {
        sendScreen("screen_splash")
    }

    override fun onPublicationScreen(context: FragmentActivity, path: String) {
        sendScreen("/pressreader/publications/$path")
    }


    override fun onSignUpStarted() {
        sendScreen("/pressreader/singup")
    }

    override fun onIssueDownloaded() {}

    override fun onOrderScreen(context: FragmentActivity, newspaper: Issue) {
        sendScreen("/pressreader/order/${newspaper.lookupId}")
    }

    override fun onArticleAdded(item: Article) {}

    override fun onTextViewOpened(context: Activity, item: LibraryIssue) {
        sendScreen("/pressreader/issue/${item.cid}/textview")
    }

    override fun onCommentsOpened(context: Activity, item: Article) {
        sendScreen("/pressreader/comments/${item.slug}")
    }

    /**
     * Returns without building anything when the tracker is null. The category is always "Reading"
     * and the value always "0", and the path argument becomes the "&ea" entry rather than a screen
     * path.
     */
    private fun sendEvent(path: String, label: String) {
        try {
            when (tracker) {
                null -> return
                else -> k9.b_2().apply {
                    b("&ea", path)
                    b("&ec", "Reading")
                    b("&el", label)
                    b("&ev", 0L.toString())
                    sendEventHit(this, false)
                }
            }
        } catch (e: Throwable) {
            xz.a_2.a.d(e)
        }
    }

    /**
     * Applies the same steps and slot numbers as sendScreenHit to an event builder, so screen and
     * event hits carry the same fields, including the single deferral while the catalog is
     * missing.
     */
    @SuppressLint("CheckResult")
    private fun sendEventHit(builder: k9.b_2, isReady: Boolean) {
        val currentService = ServiceProvider.currentService()
        if (!isReady && currentService != null && currentService.productCatalog == null) {
            // send again once the subscription status of the current service is known
            tt.f_2(SubscriptionStatusApi.statusObservable(currentService))
                .f(tt.b_2(mt.e_2 { sendEventHit(builder, true) }, ot.a_2.e))
            return
        }
        this.serviceName.clientId?.let { builder.c(1, it) }
        val service2 = ServiceProvider.currentService()
        if (service2?.productCatalog != null) {
            val productCatalog = service2.productCatalog
            if (productCatalog != null) {
                builder.c(4, buildUserKey(productCatalog))
                productCatalog.displayName?.let { displayName -> builder.c(5, displayName) }
            } else {
                xz.a_2.a.run {
                    n("GA")
                    c("Status is null")
                }
            }
        }
        val status = this.hotzontController.currentStatus
        if (status.isActive()) {
            builder.c(2, status.name)
            builder.c(3, status.id)
        }
        tracker?.b(builder.a())
    }

}
