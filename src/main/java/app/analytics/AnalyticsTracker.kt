package app.analytics

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEventListener.Content
import app.analytics.AnalyticsEventListener.ContentType
import app.analytics.AnalyticsEventListener.PurchaseItem
import app.analytics.AnalyticsEventListener.ShareContent
import app.analytics.AnalyticsEventListener.ShareSource
import app.analytics.AnalyticsEventListener.SharedContent
import app.article.Article
import com.evsanor.pressreader.android.core.catalog.Issue
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each analytics event on to every tracker registered with it. The trackers name the same
 * event differently, so each event is handed on under every name a tracker may implement; a
 * tracker that implements none of them ignores the event.
 */
class AnalyticsTracker(listeners: Set<AnalyticsEventListener>) {

    /** Trackers may be added while events are being handed on. */
    private val trackers = CopyOnWriteArrayList<AnalyticsEventListener>(listeners)

    /** [newspaper] was ordered from the order screen of [activity]. */
    fun trackIssueOrdered(activity: FragmentActivity, newspaper: Issue) = each {
        it.onIssueOrdered(activity, newspaper)
    }

    /** Adds [tracker] once; adding it again changes nothing. */
    fun addTracker(tracker: AnalyticsEventListener) {
        trackers.addIfAbsent(tracker)
    }

    private inline fun each(action: (AnalyticsEventListener) -> Unit) {
        for (tracker in trackers) {
            action(tracker)
        }
    }

    /** The named event with its action on [screen] (for example personalization presented on publications). */
    fun track(name: AnalyticsEventListener.Name, action: AnalyticsEventListener.Action, screen: AnalyticsEventListener.Screen) = each {
        it.trackEvent(name, action, screen)
    }

    /** The app was opened for the first time on this device. */
    fun trackFirstLaunch() = each {
        it.onFirstLaunch()
    }

    /** Content of [type] named [title] was shared. */
    fun trackShare(type: ContentType, title: String) = each {
        it.onShared(type, title)
        it.onContentShared(SharedContent.valueOf(type.name), title)
        it.trackShared(ShareContent.valueOf(type.name), title)
        Content.valueOf(type.name).let { content ->
            it.onContent(content, title)
            it.onContentShown(content, title)
            it.onContentViewed(content, title)
        }
    }

    fun trackShare(source: ShareSource, title: String) = trackShare(ContentType.valueOf(source.name), title)

    /** The user picked [to] as the language to translate [from]. */
    fun logTranslation(from: String, to: String) = each {
        it.onTranslate(from, to)
        it.onChangeStr(from, to)
        it.onLanguageChanged(from, to)
        it.trackTranslate(from, to)
    }

    /** The user chose [item] to buy, for [issue] when it is a single issue. */
    fun trackPurchaseStarted(item: PurchaseItem, issue: Issue?) = each {
        it.onPaymentSelected(item, issue)
        it.onItemClicked(item, issue)
        it.onItemViewed(item, issue)
        // These two take the title rather than the issue, which the catalog issue doesn't carry.
        it.onAddToCart(item, null)
        it.onItemSelected(item, null)
    }

    /** A purchase of [price] in [currency] went through. */
    fun trackPurchaseCompleted(price: Double, currency: String?) = each {
        val code = currency ?: ""
        it.onPurchase(price, code)
        it.onPurchaseAmount(price, code)
        it.onPaid(price, code)
        it.trackEcommercePurchase(price, code)
    }

    fun trackTrialStarted() = each {
        it.onTrialStarted()
    }

    /** The screen of the bookmark [collection] was shown in [activity]. */
    fun trackCollectionScreen(activity: FragmentActivity, collection: com.evsanor.pressreader.android.reading.nativeflow.model.Collection) = each {
        it.onCollectionOpened(activity, collection)
        it.onBookmarksOpened(activity, collection)
        it.trackBookmarksScreen(activity, collection)
    }

    /** The bookmark [collection] was opened from the menu in [activity]; tracked as its screen. */
    fun trackCollectionOpened(activity: FragmentActivity, collection: com.evsanor.pressreader.android.reading.nativeflow.model.Collection) =
        trackCollectionScreen(activity, collection)

    /** The screen telling that the free trial has ended was shown in [activity]. */
    fun trackFreeTrialExpired(activity: FragmentActivity) = each {
        it.trackExpiredFreeTrialScreen(activity)
        it.onExpiredTrialScreen(activity)
    }

    /** The free trial screen with the days of complimentary access left was shown in [activity]. */
    fun trackComplimentaryAccess(activity: FragmentActivity) = each {
        it.trackFreeTrialScreen(activity)
        it.onFreeTrialScreen(activity)
    }

    /** The library screen of downloaded items was shown in [activity]. */
    fun trackScreen(activity: FragmentActivity) = each {
        it.trackDownloadedScreen(activity)
        it.onDownloadedScreen(activity)
        it.onDownloadedOpened(activity)
    }

    /** The bookmark collections of [article] were changed: tracked as a bookmark added. */
    fun trackCollectionsUpdate(article: Article) = each {
        it.onBookmarkAdded(article)
    }

    /** [article] was deleted from the user's collections: tracked as a bookmark change. */
    fun trackArticleDeleted(article: Article) = each {
        it.trackBookmarkChanged(article)
    }

    /** The list of all the user's collections was opened. */
    fun trackCollectionsOpened() = each {
        it.onCollectionsOpened()
    }

    /** The home screen of publications and RSS channels was opened. */
    fun trackOpened() = each {
        it.onHomeOpened()
    }

    /** [trackOpened], under the name the RSS home screen calls on attach. */
    fun onRssHomeAttached() = trackOpened()

    /** The list of a publication's other issues was opened from the home screen in [activity]. */
    fun trackOtherIssuesOpened(activity: FragmentActivity) = each {
        it.trackLatestIssuesScreen(activity)
    }

    /** The onboarding (welcome) screen was shown in [activity]. */
    fun trackOnboarding(activity: FragmentActivity) = each {
        it.trackWelcomeScreen(activity)
        it.onOnboardingShown()
    }

    /** The reader reached ten articles read in the feed. */
    fun trackTenArticlesRead() = each {
        it.trackThreshold10ArticlesFeed()
    }

    /** The reader reached thirty articles read in the feed. */
    fun trackThirtyArticlesRead() = each {
        it.trackThreshold30ArticlesFeed()
    }

    /** An issue finished downloading. */
    fun trackIssueDownloaded(issue: app.library3.Issue) = each {
        it.onIssueDownloaded()
    }

    /** The user was told that no more books can be downloaded. */
    fun onBookDownloadingLimitReached() = each {
        it.onBookLimitMessage()
    }

    /** The splash screen was shown in [activity]. */
    fun attachActivity(activity: FragmentActivity) = each {
        it.trackSplashScreen(activity)
        it.onSplashScreen(activity)
    }

    /** The channel (source) list was opened over [activity]. */
    fun registerActivity(activity: FragmentActivity) = each {
        it.onSourceAndFeedOpened()
    }

    /** The text of [article] was opened in [activity]. */
    fun trackOpen(activity: Activity, article: Article) = each {
        it.onArticleTextOpened(activity, article)
        it.onArticleOpened(activity, article)
        it.onArticleViewed(activity, article)
        it.trackArticleTextScreen(activity, article)
    }

    fun logArticleOpened(activity: Activity, article: Article) = trackOpen(activity, article)

    /** The catalog issue [newspaper] was opened over [activity]. */
    fun openIssue(activity: Activity, newspaper: Issue) = each {
        it.onNewspaperViewed(newspaper)
    }

    /** Entry [index] of a list was opened; [cid] names its publication. */
    fun trackListItemOpened(index: Int, cid: String) = each { it.onListItemOpened(index, cid) }

    /** The featured document [title] was opened from its thumbnail at [pageIndex] in [activity]. */
    fun logDocumentClick(activity: Activity, pageIndex: Int, title: String) = each {
        it.onDocumentClicked(activity, pageIndex, title)
    }

    /** The reader moved from [previousArticle] to [article] by [navigationType] ("swipe"...), towards [direction]. */
    fun trackArticleSwipe(navigationType: String, direction: String, article: Article, previousArticle: Article?, isSearch: Boolean) = each {
        it.onArticleNavigated(navigationType, direction, article, previousArticle, isSearch)
    }

    /** A search suggestion of [type] ("title", "history"...) for [term] was picked. */
    fun trackSearch(activity: Activity, type: String, term: String) = each {
        it.onSearchDropdownClicked(activity, type, term)
        it.onSearchTyped(activity, type, term)
        it.onShareType(activity, type, term)
        it.onSearchPerformed(activity, type, term)
        it.trackSearchDropdownClicked(activity, type, term)
    }

    /** The search screen was opened. */
    fun trackSearchOpened() = each {
        it.onSearchOpened()
    }

    fun trackPublicationsTabSelected() = each { it.onSearchTabSelected("publications") }

    fun trackArticlesTabSelected() = each { it.onSearchTabSelected("articles") }

    fun trackInterestsTabSelected() = each { it.onSearchTabSelected("interests") }

    fun trackBooksTabSelected() = each {
        it.onSearchTabSelected("books")
        it.onSearchBookTabClick()
    }

    fun trackPublicationsMenuSelected() = each { it.onSearchMenuSelected("publications") }

    fun trackArticlesMenuSelected() = each { it.onSearchMenuSelected("articles") }

    fun trackInterestsMenuSelected() = each { it.onSearchMenuSelected("interests") }

    fun trackBooksMenuSelected() = each { it.onSearchMenuSelected("books") }

    /** An article was opened from the search results: all results when [allResults], else the preview. */
    fun trackSearchResults(allResults: Boolean) = each { it.onSearchResultOpened(allResults) }

    /** The user entered ([active]) or left the search; picking a result leaves it. */
    fun setSearchActive(active: Boolean) = each { it.onSearchActiveChanged(active) }

    /** An interest was picked to open as a home feed section; the search results pass false. */
    fun onInterestSelected(fromMenu: Boolean) = each { it.onInterestSelected(fromMenu) }

    /** A suggestion was picked from the search screen's list by typing its text. */
    fun trackSuggestionSelected() = each { it.onSearchSuggestionSelected() }

    /** [issue] was opened in the page view [view]. */
    fun trackIssueOpen(view: com.evsanor.pressreader.android.NewspaperView, issue: app.library3.Issue?) = each {
        it.onIssueOpened(issue)
        if (issue != null) it.onReplicaOpened(view, issue)
    }

    /** The user opened an issue for the tenth time. */
    fun trackTenthIssueOpen() = each { it.trackThreshold10IssuesOpen() }

    /** The subscribe-to-read button was tapped; [copy] names the button's text. */
    fun trackSubscribeToReadButton(copy: String) = each { it.trackSubscribeToReadButton(copy) }

    /** The user gave or withdrew the consent named [name]. */
    fun logConsentChanged(name: String, enabled: Boolean) = each {
        it.onPermissionChanged(name, enabled)
        it.onPermissionResult(name, enabled)
        it.trackEmailPermission(name, enabled)
    }

    /** The user allowed or stopped the offer to turn auto-translation on. */
    /** An issue was shown translated from [from] into [to]. */
    fun trackTranslation(issueCid: String, issueDate: String, to: String?, from: String?) = each {
        it.trackTranslatedIssue(issueCid, issueDate, to ?: "", from ?: "")
    }

    fun trackCanOfferAutoTranslation(enabled: Boolean) = each { it.trackAutoTranslationOn(enabled) }

    /** Auto-translation from [from] into [to] was switched off. */
    fun trackAutoTranslationDisabled(to: String, from: String, flowType: AnalyticsEventListener.DownloadFlowType) = each {
        it.trackAutoTranslationPairRemove(to, from, flowType)
    }

    /** The sign-in form was put on screen. */
    fun trackScreenView() = each {
        it.onSignInForm()
        it.trackSigninForm()
    }

    /** A sign-in with [provider] on [service] was closed by the user without signing in. */
    fun trackSignInDismissed(service: com.evsanor.pressreader.android.core.Service, provider: String?) = each {
        it.onAuthorize(service, "${provider ?: ""}:dismissed")
    }

    /** The user signed in on [service] with [method] (such as "email"). */
    fun trackSignIn(service: com.evsanor.pressreader.android.core.Service, method: String) = each {
        it.onLogin(service, method)
    }

    /** The sign-in screen was shown. */
    fun trackAuthorizationView() = each {
        it.onSignInStarted()
        it.onSignInFormShown()
        it.onAuthorizeStarted()
    }

    /** The account-creation form was put on screen. */
    fun trackCreateAccountShown() = each { it.onSignupFormShown() }

    /** The account-creation screen was opened. */
    fun trackSignUpScreen() = each {
        it.onSignUpScreen()
        it.trackSignUpScreen()
    }

    /** An account was created, with [method] (such as "email"). */
    fun trackSignUp(method: String) = each {
        it.onSignUp(method)
        it.trackSignUp(method)
    }

    /** A screen's view model is cleared: each tracker drops its subscriptions for it. */
    fun clearSubscriptions() = each { it.clearSubscriptions() }

    /** [action] (such as "firstStart") happened on a played media item of [mediaType]. */
    fun trackMediaAction(mediaType: app.article.Adget.MediaType, action: String, provider: String?, category: String?, label: String?) = each {
        it.trackMediaAction(mediaType, action, provider, category, label)
    }
}
