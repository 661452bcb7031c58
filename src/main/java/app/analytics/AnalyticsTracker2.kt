/*
 * Turns analytics, notification and reader-control callbacks into single text lines written
 * through Logger under the "Analytics" tag, and does nothing else. Most methods ignore their
 * Activity or context argument. They build a message from a fixed event name plus a few argument
 * fields and log it. The only shared state is the HotspotManager passed to the constructor, which
 * launchShare and showError read for hotspot and industry values. No call order is required,
 * because each method works on its own, and three methods log nothing at all.
 */
package app.analytics

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.article.Article
import app.mirovik.HotspotManager
import app.library.LibraryItem
import app.logging.Logger
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * Analytics tracker that only writes the events to the log under the "Analytics" tag.
 */
class AnalyticsTracker2(@JvmField val mirovikController: HotspotManager) : AnalyticsEventListener,
    NotificationHandler, ReaderControls {

    /**
     * The tag is set right before each log call, so the line goes out under Analytics even if
     * other code changed Logger's tag in between. Most methods below repeat this two-step pattern.
     */
    override fun trackAppOpened() {
        Logger.setTag("Analytics")
        Logger.log("app_opened")
    }

    /**
     * Records nothing; the empty body only satisfies the interface.
     */
    override fun trackEmpty() {
    }

    override fun trackReplicaPage(item: LibraryItem?) {
        Logger.setTag("Analytics")
        Logger.log("trackReplicaPage")
    }

    /**
     * Records nothing, so the item passed in is never read.
     */
    override fun trackItem(item: LibraryItem) {

    }

    override fun trackEmptyReplica(item: LibraryItem?) {

    }

    /**
     * The share content is written through its string form, followed by the title, separated by
     * one space.
     */
    override fun trackShared(content: AnalyticsEventListener.ShareContent, title: String) {
        Logger.setTag("Analytics")
        Logger.log("PR_Shared $content $title")
    }

    override fun trackTranslate(from: String, to: String) {
        Logger.setTag("Analytics")
        Logger.log("PR_Translate $from to $to")
    }

    override fun trackThreshold10IssuesOpen() {
        Logger.setTag("Analytics")
        Logger.log("PR_Threshold_10issuesopen")
    }

    override fun trackThreshold30ArticlesFeed() {
        Logger.setTag("Analytics")
        Logger.log("PR_Threshold_30articlesFeed")
    }

    override fun trackThreshold10ArticlesFeed() {
        Logger.setTag("Analytics")
        Logger.log("PR_Threshold_10articlesFeed")
    }

    /**
     * Both values appear in their string forms. For example, "granted" and true log
     * "PR_Email_Permission granted true".
     */
    override fun trackEmailPermission(permission: String, id: Boolean) {
        Logger.setTag("Analytics")
        Logger.log("PR_Email_Permission $permission $id")
    }

    /**
     * Logs the same fixed name whether enabled is true or false, because the flag is not part of
     * the line.
     */
    override fun trackAutoTranslationOn(enabled: Boolean) {
        Logger.setTag("Analytics")
        Logger.log("PR_Auto_Translated_On")
    }

    /**
     * Only the event name is written; the language pair, the enabled flag and the flow type are
     * not logged.
     */
    override fun trackAutoTranslationPair(
        enabled: Boolean,
        to: String,
        from: String,
        flowType: AnalyticsEventListener.DownloadFlowType) {
        Logger.setTag("Analytics")
        Logger.log("PR_Auto_Translation_Pair")
    }

    override fun trackAutoTranslationPairRemove(
        to: String,
        from: String,
        flowType: AnalyticsEventListener.DownloadFlowType) {
        Logger.setTag("Analytics")
        Logger.log("PR_Auto_Translation_Pair_Remove")
    }

    override fun trackAutoTranslationPairPopUp(action: AnalyticsEventListener.AutoTranslationPopUpAction) {
        Logger.setTag("Analytics")
        Logger.log("PR_Auto_Translation_Pair_PopUp")
    }

    /**
     * The issue id, date and language pair are accepted but left out of the logged line.
     */
    override fun trackTranslatedIssue(
        issueCid: String,
        issueDate: String,
        to: String,
        from: String) {
        Logger.setTag("Analytics")
        Logger.log("PR_Translated_Issue")
    }

    override fun trackSingleIssuePurchased() {
        Logger.setTag("Analytics")
        Logger.log("PR_SingleIssuePurchased")
    }

    override fun trackBundleSubscriptionPurchased() {
        Logger.setTag("Analytics")
        Logger.log("PR_BundleSubscriptionPurchased")
    }

    override fun trackPremiumSubscriptionPurchased() {
        Logger.setTag("Analytics")
        Logger.log("PR_PremiumSubscriptionPurchased")
    }

    override fun trackTrialSubscriptionStarted() {
        Logger.setTag("Analytics")
        Logger.log("PR_TrialSubscriptionStarted")
    }

    /**
     * Only the article slug changes between calls; the rest of the message is fixed text.
     */
    override fun trackBookmarkChanged(article: Article) {
        Logger.setTag("Analytics")
        Logger.log("PR_Bookmark_Changed added for ${article.slug}")
    }

    /**
     * The deleted flag is not included, so success and failure produce the same line.
     */
    override fun trackAccountDelete(deleted: Boolean) {
        Logger.setTag("Analytics")
        Logger.log("PR_Account_Delete")
    }

    /**
     * The search term is interpolated exactly as given. An empty term leaves a trailing space
     * after the event name.
     */
    override fun trackSearchActivated(context: Activity, term: String) {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Activated $term")
    }

    override fun trackSearchDropdownClicked(context: Activity, type: String, term: String) {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Dropdown_Clicked $type $term")
    }

    override fun trackMainMenuSelection(selection: String) {
        Logger.setTag("Analytics")
        Logger.log("PR_Main_Menu $selection")
    }

    /**
     * Only the method string is logged; the Service argument is not read.
     */
    override fun trackLogin(service: Service, method: String) {
        Logger.setTag("Analytics")
        Logger.log("event_login method=$method")
    }

    override fun trackSignUp(method: String) {
        Logger.setTag("Analytics")
        Logger.log("event_sign_up  method=$method")
    }

    override fun trackSignInScreen(context : Main) {
        Logger.setTag("Analytics")
        Logger.log("screen_auth_sign_in")
    }

    override fun trackAuthSignUpScreen() {
        Logger.setTag("Analytics")
        Logger.log("screen_auth_sign_up")
    }

    override fun trackSignupForm() {
        Logger.setTag("Analytics")
        Logger.log("event_PR_Signup_Form")
    }

    override fun trackSigninForm() {
        Logger.setTag("Analytics")
        Logger.log("event_PR_Signin_Form")
    }

    /**
     * The checked id is logged under the label age=, so a value of 2 gives "PR_Issue_Date_Changed
     * age=2".
     */
    override fun trackIssueDateChanged(checkedId: Int) {
        Logger.setTag("Analytics")
        Logger.log("PR_Issue_Date_Changed age=$checkedId")
    }

    /**
     * The activity is not used. The title, the list position and two values from the
     * HotspotManager's current status make up the line.
     */
    override fun launchShare(
        activity: Activity,
        position: Int,
        title: String,
    ) {
        // Elvis to "" then an isEmpty check folds null and empty into one case, replaced with "0".
        // For example, a null hotspotId and industry "news" log hotspotId=0, industry=news.
        var hotspotId = mirovikController.currentStatus.hotspotId ?: ""
        if (hotspotId.isEmpty()) hotspotId = "0"

        var industry = mirovikController.currentStatus.industry ?: ""
        if (industry.isEmpty()) industry = "0"

        Logger.setTag("Analytics")
        Logger.log("PR_SponsorPDF_tap_Carousel for $title, listPosition=$position, hotspotId=$hotspotId, industry=$industry ")
    }

    /**
     * Uses the same "0" substitution as launchShare but logs the welcome-message event name. The
     * two methods differ only in that name and in launchShare's activity parameter.
     */
    override fun showError(position: Int, title: String) {
        var hotspotId = mirovikController.currentStatus.hotspotId ?: ""
        if (hotspotId.isEmpty()) hotspotId = "0"

        var industry = mirovikController.currentStatus.industry ?: ""
        if (industry.isEmpty()) industry = "0"

        Logger.setTag("Analytics")
        Logger.log("PR_SponsorPDF_tap_WelcomeMessage for $title, listPosition=$position, hotspotId=$hotspotId, industry=$industry ")
    }

    /**
     * These reader-control callbacks do not change any playback or view state here. Each one only
     * logs a search-related event name.
     */
    override fun onClose() {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Interest_Tab_Click")
    }

    override fun onRetry() {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Results")
    }

    override fun onPrevious() {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Article_SeeAll_Click")
    }

    override fun onStart() {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Interest_SeeAll_Click")
    }

    /**
     * Passes the tag and the message in one call instead of calling setTag then log. onPlay and
     * setMuted do the same.
     */
    override fun onStop() {
        Logger.logWithTag("Analytics", "PR_SearchBookTabClick")
    }

    override fun onNext() {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Article_Tab_Click")
    }

    override fun onDismiss() {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Publication_Tab_Click")
    }

    override fun onPause() {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Publication_SeeAll_Click")
    }

    override fun onPlay() {
        Logger.logWithTag("Analytics", "PR_Search_BookSeeAllClick")
    }

    override fun onReset() {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_History_Term_Click")
    }

    /**
     * The Boolean is appended as true or false, so setMuted(false) logs "PR_SearchBookClick
     * false".
     */
    override fun setMuted(id: Boolean) {
        Logger.logWithTag("Analytics", "PR_SearchBookClick $id")
    }

    override fun setLoading(id: Boolean) {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Interest_Click $id")
    }

    override fun setRepeat(id: Boolean) {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Publication_Click $id")
    }

    override fun setShuffle(id: Boolean) {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Article_Click $id")
    }

    /**
     * Both arguments follow the event name. Position 3 with true logs "PR_Search_Article_Loaded 3
     * true".
     */
    override fun setItemState(position: Int, id: Boolean) {
        Logger.setTag("Analytics")
        Logger.log("PR_Search_Article_Loaded $position $id")
    }

    override fun trackPaymentRestore(contentId: String, contentName: String) {
        Logger.setTag("Analytics")
        Logger.log("PR_Payment_Restore $contentId $contentName")
    }

    /**
     * The StringBuilder appends the issue's lookupId after the screen name and a space.
     */
    override fun trackIssueOrderScreen(context: FragmentActivity, newspaper: Issue) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("screen_PR_Issue_Order ").append(newspaper.lookupId).toString())
    }

    /**
     * Reads issueInfo.cid from the library item, so this method dereferences issueInfo on every
     * call.
     */
    override fun trackReplicaScreen(context: NewspaperView, newspaper: LibraryItem) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("screen_PR_Replica ").append(newspaper.issueInfo.cid).toString())
    }

    override fun trackLatestIssuesScreen(context: FragmentActivity) {
        Logger.setTag("Analytics")
        Logger.log("screen_home_latest_issues")
    }

    override fun trackLatestNewsScreen(context: FragmentActivity) {
        Logger.setTag("Analytics")
        Logger.log("screen_home_latest_news")
    }

    override fun trackCatalogScreen(context: FragmentActivity, path: String) {
        Logger.setTag("Analytics")
        Logger.log("screen_PR_Catalog $path")
    }

    /**
     * The collection's name is appended after the screen name.
     */
    override fun trackBookmarksScreen(context: FragmentActivity, collection: Collection) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("screen_PR_Bookmarks ").append(collection.name).toString())
    }

    override fun trackWelcomeScreen(context: FragmentActivity) {
        Logger.setTag("Analytics")
        Logger.log("screen_welcome")
    }

    override fun trackSplashScreen(context: FragmentActivity) {
        Logger.setTag("Analytics")
        Logger.log("screen_splash")
    }

    override fun trackExplorePublicationDetailsScreen(context: FragmentActivity) {
        Logger.setTag("Analytics")
        Logger.log("screen_explore_publication_details")
    }

    override fun trackExploreSupplementScreen(context: FragmentActivity) {
        Logger.setTag("Analytics")
        Logger.log("screen_explore_supplement_screen")
    }

    /**
     * The term and the search section's string form are joined with " on ", for example
     * "screen_PR_Search news on " followed by the section.
     */
    override fun trackSearchScreen(context: FragmentActivity, term: String, contextName: AnalyticsEventListener.SearchSection) {
        Logger.setTag("Analytics")
        Logger.log("screen_PR_Search $term on $contextName")
    }

    override fun trackIssueFlowScreen(context: Activity, newspaper: LibraryItem) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("screen_PR_Issue_Flow ").append(newspaper.issueInfo.cid).toString())
    }

    override fun trackListenScreen(context: Activity, newspaper: Issue) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("screen_PR_Listen ").append(newspaper.lookupId).toString())
    }

    override fun trackArticleTextScreen(context: Activity, article: Article) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("screen_PR_Article_Text ").append(article.slug).toString())
    }

    override fun trackCommentsScreen(context: Activity, article: Article) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("screen_PR_Comments ").append(article.slug).toString())
    }

    /**
     * Only the navigation type and direction reach the log; both articles and the show flag are
     * ignored.
     */
    override fun trackStoriesNavigation(
        navigationType: String,
        direction: String,
        article: Article,
        time: Article?,
        show: Boolean,
    ) {
        Logger.setTag("Analytics")
        Logger.log("storiesNavigation $navigationType $direction")
    }

    override fun trackDownloadedScreen(context: FragmentActivity) {
        Logger.setTag("Analytics")
        Logger.log("screen_PR_Downloaded")
    }

    override fun trackSettingsScreen(section: String) {
        Logger.setTag("Analytics")
        Logger.log("screen_PR_Settings $section")
    }

    override fun trackAccountsScreen() {
        Logger.setTag("Analytics")
        Logger.log("screen_PR_Accounts")
    }

    override fun trackFreeTrialScreen(context: FragmentActivity) {
        Logger.setTag("Analytics")
        Logger.log("screen_free_trial")
    }

    override fun trackExpiredFreeTrialScreen(context: FragmentActivity) {
        Logger.setTag("Analytics")
        Logger.log("screen_expired_free_trial")
    }

    /**
     * A space character separates the lookupId from the switch state, which is appended as true or
     * false.
     */
    override fun trackAutoDownloadSwitched(newspaper: Issue, set: Boolean) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("PR_AutoDownload_Switched ").append(newspaper.lookupId).append(' ').append(set).toString())
    }

    override fun trackSubscribeToReadButton(copy: String) {
        Logger.setTag("Analytics")
        Logger.log("PR_UI_SubscribeToReadButton $copy")
    }

    /**
     * String.format with "%.2f" rounds to two decimals in the default locale. For example, 4.5 and
     * "EUR" log "ecommerce_purchase 4.50 EUR" where the decimal separator is a period.
     */
    override fun trackEcommercePurchase(revenue: Double, currency: String) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("ecommerce_purchase ").append(String.format("%.2f", revenue)).append(' ').append(currency).toString())
    }

    override fun trackSourceAndFeed() {
        Logger.setTag("Analytics")
        Logger.log("PR_SourceAndFeed")
    }

    override fun trackPaymentOptions() {
        Logger.setTag("Analytics")
        Logger.log("PR_All_Payment_Options")
    }

    /**
     * Fields are written in a fixed space-separated order: id, name, type value, price, currency,
     * period, total, then three issue fields. Both prices use the same two-decimal formatting as
     * trackEcommercePurchase.
     */
    override fun trackAddToCart(
        item: AnalyticsEventListener.CartItem,
        issue: Issue?,
    ) {
        Logger.setTag("Analytics")
        Logger.log(
            StringBuilder("add_to_cart ")
                .append(item.productId).append(' ')
                .append(item.productName).append(' ')
                .append(item.productType.value).append(' ')
                .append(String.format("%.2f", item.price)).append(' ')
                .append(item.currency).append(' ')
                .append(item.period).append(' ')
                .append(String.format("%.2f", item.totalPrice)).append(' ')
                .append(issue?.cid ?: "<NO CONTENT_ID>").append(' ')
                .append(issue?.lookupId ?: "<NO CONTENT_NAME>").append(' ')
                .append(issue?.type?.analyticsName ?: "<NO CONTENT_CATEGORY>")
                .toString()
        )
    }

    /**
     * The issue's lookupId identifies the favourite in the line; trackFavoriteRemoved below
     * follows the same form.
     */
    override fun trackFavoriteAdded(newspaper: Issue) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("PR_Favorite_Added ").append(newspaper.lookupId).toString())
    }

    override fun trackFavoriteRemoved(newspaper: Issue) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("PR_Favorite_Removed ").append(newspaper.lookupId).toString())
    }

    /**
     * Logs the value field of the card, the action and the context, in that order, each separated
     * by a single space.
     */
    override fun trackBanner(
        card: AnalyticsEventListener.BannerCard,
        action: AnalyticsEventListener.BannerAction,
        context: AnalyticsEventListener.BannerContext,
    ) {
        Logger.setTag("Analytics")
        Logger.log(StringBuilder("PR_Banner ").append(card.value).append(' ').append(action.value).append(' ').append(context.value).toString())
    }

}
