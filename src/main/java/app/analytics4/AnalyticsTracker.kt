/*
 * Forwards app analytics callbacks to Firebase Analytics, turning each one into either a named
 * event with a Bundle of parameters or a "screen_view" event built by sendScreenView. Screen
 * callbacks differ only in the screen name and class they pass, while event callbacks copy their
 * arguments into Bundle keys, and many callbacks log nothing at all. Construction registers two
 * service-related listeners on the shared EventBus and syncs the Firebase user id right away. Each
 * Firebase call goes through the nullable firebaseAnalytics with a safe call, so a null instance
 * skips those calls.
 */
package app.analytics4

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import app.analytics.AnalyticsEventListener
import app.article.Article
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.library3.Issue
import app.rx.EventBus
import app.services.ServiceProvider
import app.startup.AppConfiguration

/**
 * appConfiguration is read on every updateUserId call rather than cached, so a changed
 * customUserIdEnabled flag takes effect at the next sync.
 */
class AnalyticsTracker(
        val firebaseAnalytics: FirebaseAnalytics?,
        val appConfiguration: AppConfiguration
) : AnalyticsEventListener {
    init {
        // Each lambda passed for ServiceChangedEvent and ServiceEnabledChanged calls updateUserId
        // when invoked.
        with(EventBus.instance) {
            listen(ServiceChangedEvent::class.java).j { updateUserId() }
            listen(ServiceEnabledChanged::class.java).j { updateUserId() }
        }
        // Syncs the user id once at construction, without waiting for either bus event.
        updateUserId()
    }

    override fun trackSplashScreen(context: FragmentActivity) {
        // The predefined screens pass a null class, so screen_class is stored as null in the
        // bundle.
        sendScreenView("screen_splash", null)
    }

    override fun trackWelcomeScreen(context: FragmentActivity) {
        sendScreenView("screen_welcome", null)
    }

    override fun trackExploreSupplementScreen(context: FragmentActivity) {
        sendScreenView("screen_explore_supplement_screen", null)
    }

    override fun trackExpiredFreeTrialScreen(context: FragmentActivity) {
        sendScreenView("screen_expired_free_trial", null)
    }

    override fun trackFreeTrialScreen(context: FragmentActivity) {
        sendScreenView("screen_free_trial", null)
    }

    override fun trackPublicationDetailsScreen(context: FragmentActivity) {
        sendScreenView("screen_explore_publication_details", null)
    }

    override fun trackLatestNewsScreen(context: FragmentActivity) {
        sendScreenView("screen_home_latest_news", null)
    }

    override fun trackLatestIssuesScreen(context: FragmentActivity) {
        sendScreenView("screen_home_latest_issues", null)
    }

    override fun trackDownloadedScreen(context: FragmentActivity) {
        // Unlike most screen callbacks here, this one sends a display-style name together with an
        // explicit "PR_Downloaded" class.
        sendScreenView("Downloaded", "PR_Downloaded")
    }

    override fun trackSignInScreen(context: Main) {
        sendScreenView("screen_auth_sign_in", null)
    }

    override fun trackSignUpScreen() {
        sendScreenView("screen_auth_sign_up", null)
    }

    override fun onPaymentOptionsShown() {
        // A null Bundle logs the event with no parameters.
        firebaseAnalytics?.logEvent("PR_All_Payment_Options", null)
    }

    /**
     * Logs nothing: the empty overrides in this class accept the callback and drop it.
     */
    override fun onPaymentOptionsOpened() {
    }

    override fun onPaymentRestoreStarted() {
    }

    override fun onPaymentRestored(contentId: String, contentName: String) {
        firebaseAnalytics?.logEvent(
            "PR_Payment_Restore",
            Bundle().apply {
                putString("content_id", contentId)
                putString("content_name", contentName)
            }
        )
    }

    override fun onLogin(service: Service, method: String) {
        // The service argument is unused, so only the sign-in method string reaches Firebase.
        firebaseAnalytics?.logEvent("login", Bundle().apply {
            putString("method", method)
        })
    }

    override fun onSignInStarted() {
    }

    override fun onSignInFormShown() {
        firebaseAnalytics?.logEvent("PR_Signin_Form", null)
    }

    override fun onSignUp(method: String) {
        firebaseAnalytics?.logEvent("sign_up", Bundle().apply {
            putString("method", method)
        })
    }

    override fun onSignupFormShown() {
    }

    override fun onSignupFormOpened() {
        firebaseAnalytics?.logEvent("PR_Signup_Form", null)
    }

    override fun onPurchase(value: Double, currency: String) {
        firebaseAnalytics?.logEvent("purchase", Bundle().apply {
            // putDouble keeps the fractional amount, so a call such as value 4.99 with currency
            // "USD" logs both unchanged.
            putDouble("value", value)
            putString("currency", currency)
        })
    }

    override fun onLogout() {
    }

    override fun onSubscribeStarted() {
    }

    override fun onSourceAndFeedOpened() {
        // Unlike the other parameterless events, this one passes an empty Bundle rather than null.
        firebaseAnalytics?.logEvent("PR_SourceAndFeed", Bundle())
    }

    override fun onSettingsOpened() {
    }

    override fun onSettingsSectionOpened(section: String) {
        // The section is embedded in the screen name, so "Privacy" gives screen_name "Section -
        // Privacy" under class "PR_Settings".
        sendScreenView("Section - $section", "PR_Settings")
    }

    override fun onNotificationsChanged(enabled: Boolean) {
    }

    override fun onPermissionChanged(permission: String, enabled: Boolean) {
    }

    override fun onCopyChanged(copy: String) {
    }

    override fun onIssueDateChanged(age: Int) {
        firebaseAnalytics?.logEvent(
            "PR_Issue_Date_Changed",
            Bundle().apply {
                putInt("age", age)
            }
        )
    }

    override fun onAutoDownloadSwitched(newspaper: Newspaper, enabled: Boolean) {
        firebaseAnalytics?.logEvent(
            "PR_AutoDownload_Switched",
            Bundle().apply {
                // The boolean becomes a word: true logs action "added" and false logs "removed".
                putString("action", if (enabled) "added" else "removed")
                // The title parameter is filled with the newspaper's lookup id.
                putString("title", newspaper.getLookupId())
            }
        )
    }

    override fun onTranslate(from: String, to: String) {
        firebaseAnalytics?.logEvent(
            "PR_Translate",
            Bundle().apply {
                putString("from", from)
                putString("to", to)
            }
        )
    }

    override fun onBannerShown() {
    }

    override fun onBannerClicked(card: AnalyticsEventListener.BannerCard, action: AnalyticsEventListener.BannerAction,
                                 context: AnalyticsEventListener.BannerContext) {
        firebaseAnalytics?.logEvent(
            "PR_Banner",
            Bundle().apply {
                // Each banner enum is logged by its value string, not by its constant name.
                putString("card", card.value)
                putString("action", action.value)
                putString("context", context.value)
            }
        )
    }

    override fun onAccountsOpened() {
        sendScreenView("Accounts", "PR_Accounts")
    }

    override fun onAccountDeleted(result: Boolean) {
        firebaseAnalytics?.logEvent(
            "PR_Account_Delete",
            Bundle().apply {
                putBoolean("result", result)
            }
        )
    }

    override fun onCatalogOpened(context: FragmentActivity, path: String) {
        // The catalog path itself becomes the screen name, so every distinct path shows up as its
        // own screen under "PR_Catalog".
        sendScreenView(path, "PR_Catalog")
    }

    override fun onSearchResults(context: FragmentActivity, term: String,
                                 contextName: AnalyticsEventListener.SearchSection) {
        // Both the term and the section value are folded into the name: term "storm" with a
        // section value "all" gives "Search Results for storm (all)".
        sendScreenView("Search Results for $term (${contextName.value})", "PR_Search")
    }

    override fun onListenOpened(context: Activity, newspaper: Newspaper) {
        sendScreenView("Listen to ${newspaper.getLookupId()}", "PR_Listen")
    }

    override fun onNewspaperAddedToFavorites(newspaper: Newspaper) {
        firebaseAnalytics?.logEvent(
            "PR_Favorite_Added",
            Bundle().apply {
                putString("title", newspaper.getLookupId())
            }
        )
    }

    override fun onNewspaperRemovedFromFavorites(newspaper: Newspaper) {
        firebaseAnalytics?.logEvent(
            "PR_Favorite_Removed",
            Bundle().apply {
                putString("title", newspaper.getLookupId())
            }
        )
    }

    override fun onBookmarksOpened(context: FragmentActivity, collection: Collection) {
        sendScreenView("Bookmarks - ${collection.name}", "PR_Bookmarks")
    }

    override fun onCommentsOpened(context: Activity, article: Article) {
        sendScreenView("Comments list for ${article.getSlug()}", "PR_Comments")
    }

    override fun onIssueOpened(issue: Issue?) {
    }

    override fun onReplicaOpened(context: NewspaperView, newspaper: Issue) {
        // Replica and issue-flow screens are named by the slug of the issue's newspaper, so every
        // issue of one title reports the same screen name.
        sendScreenView(newspaper.getNewspaper().getSlug(), "PR_Replica")
    }

    override fun onIssueFlowShown(context: Activity, newspaper: Issue) {
        sendScreenView(newspaper.getNewspaper().getSlug(), "PR_Issue_Flow")
    }

    override fun onIssueFlowOpened(item: Issue) {
    }

    override fun onIssueOrdered(context: FragmentActivity, newspaper: Newspaper) {
        sendScreenView("Order ${newspaper.getLookupId()}", "PR_Issue_Order")
    }

    override fun onMainMenuSelected(selection: String) {
        firebaseAnalytics?.logEvent("PR_Main_Menu", Bundle().apply {
            putString("selection", selection)
        })
    }

    override fun onSearchActivated(context: Activity, term: String) {
        firebaseAnalytics?.logEvent("PR_Search_Activated", Bundle().apply {
            putString("term", term)
        })
    }

    override fun onSearchDropdownClicked(context: Activity, type: String, term: String) {
        firebaseAnalytics?.logEvent(
            "PR_Search_Dropdown_Clicked",
            Bundle().apply {
                putString("type", type)
                // The search term goes under the key "name", not "term" as it does in
                // PR_Search_Activated.
                putString("name", term)
            }
        )
    }

    override fun onBookmarkAdded(article: Article) {
        firebaseAnalytics?.logEvent(
            "PR_Bookmark_Changed",
            Bundle().apply {
                // Only additions are reported here, and the action is the fixed string "added".
                putString("title", article.getSlug())
                putString("action", "added")
            }
        )
    }

    // swipe or navigation from one article to another
    override fun onArticleNavigated(navigationType: String, direction: String, article: Article, previousArticle: Article?,
                                    isReplicate: Boolean) {
        // event name
        val event = when (navigationType) {
            "swipe" -> "BE_Stories_Swipe"
            else -> "BE_Stories_Navigate"
        }

        // section name
        val sectionName = "${
            when {
                article.section?.name!=null -> article.section?.name
                article.subjects.isNotEmpty() -> ku.b0_2.F(article.subjects)
                !article.keywords.isNullOrEmpty() -> ku.b0_2.F(article.keywords)
                else -> "Online stories"
            }
        } - ${if (isReplicate) "Replicate text view" else "RSS feed"}"

        // previous article
        if (previousArticle != null) {
            // Built from the same cover text and date path that the previous_article parameter
            // uses below.
            xz.a_2.a.a("${previousArticle.getCover(true)?.text}_${previousArticle.getDatePath()}")
        }

        firebaseAnalytics?.logEvent(
            event,
            Bundle().apply {
                putString("direction", direction)
                // sectionName takes the section name first, then subjects, then keywords, and
                // falls back to "Online stories", followed by the source suffix. A section "Sport"
                // in replica mode gives "Sport - Replicate text view".
                putString("section_name", sectionName)
                putString("article_date", article.getDatePath())
                // A missing cover stores a null title here, whereas the string template for
                // previous_article turns the same case into the text "null".
                putString("article_title", article.getCover(true)?.text)
                // The author parameter is filled from the small image's text.
                putString("author", article.getSmallImage()?.text)
                putString("issue_date", article.dateInfo?.getDateCode())
                // Null when issueDate or its pageIndex is null; otherwise the index is logged as
                // text, so 3 becomes "3".
                putString("page_number", article.issueDate?.pageIndex?.toString())
                // With no previous article the key is left out entirely rather than stored as
                // null. Cover text "Headline" with date path "P" gives "Headline_P".
                if (previousArticle != null) {
                    putString("previous_article", "${previousArticle.getCover(true)?.text}_${previousArticle.getDatePath()}")
                }
                putString("issue_title", article.dateInfo?.getTitle())
            }
        )

    }

    override fun onArticleTextOpened(context: Activity, article: Article) {
        sendScreenView(article.getSlug(), "PR_Article_Text")
    }

    override fun onShareStarted() {
    }

    override fun onIssueShared(issue: Issue?) {

    }

    override fun onAddToCart(item: AnalyticsEventListener.CartItem, newspaper: Newspaper?) {
        firebaseAnalytics?.logEvent(
            "add_to_cart",
            Bundle().apply {
                putString("item_id", item.id)
                putString("item_name", item.name)
                putString("item_category", item.category.value)
                putDouble("price", item.price)
                putString("currency", item.currency)
                putInt("quantity", item.quantity)
                putDouble("value", item.value)
                // Missing newspaper fields fall back to empty strings, so the three content keys
                // are always present in the bundle.
                putString("content_id", newspaper?.cid ?: "")
                putString("content_name", newspaper?.getLookupId() ?: "")
                putString("content_category", newspaper?.type?.getAnalyticsName() ?: "")
            }
        )
    }

    override fun onContentShared(content: AnalyticsEventListener.SharedContent, title: String) {
        firebaseAnalytics?.logEvent(
            "PR_Shared",
            Bundle().apply {
                // Uses the enum constant's name, unlike the banner values logged above.
                putString("content", content.name)
                putString("title", title)
            }
        )
    }



    /**
     * Adds nothing in this class and defers to the interface's default body, as do the two
     * overrides that follow.
     */
    override fun onEventLogged(flag: Boolean, first: String?, second: String?, flowType: AnalyticsEventListener.DownloadFlowType?)=
            super.onEventLogged(flag, first, second, flowType)

    override fun onEventTracked(first: String, second: String, flowType: AnalyticsEventListener.DownloadFlowType?)=
            super.onEventTracked(first, second, flowType)

    override fun onEventReported(first: String, second: String, third: String, fourth: String)=
            super.onEventReported(first, second, third, fourth)

    /**
     * Tracked actions are discarded.
     */
    override fun onActionTracked(action: AnalyticsEventListener.TrackedAction)=Unit
    

    /**
     * This is the shared sink for every screen callback. Both arguments may be null, and each is
     * put into the bundle as given.
     */
    fun sendScreenView(screenName: String?, screenClass: String?) {
        firebaseAnalytics?.logEvent(
            "screen_view",
            Bundle().apply {
                putString("screen_name", screenName)
                putString("screen_class", screenClass)
            }
        )
    }

    fun updateUserId() {
        // uid is null when there is no current service, and that null is passed straight on to
        // Firebase.
        val uid = ServiceProvider.current()?.getUserId()
        firebaseAnalytics?.setUserId(uid)
        // With the flag off, uid_custom is never written here. With it on, uid_custom carries the
        // same uid as the Firebase user id.
        if (appConfiguration.analytics.customUserIdEnabled) {
            firebaseAnalytics?.setUserProperty("uid_custom", uid)
        }
    }
}
