/*
 * Forwards the app's analytics callbacks to Braze as custom events and keeps the Braze user
 * profile in step with the active account. Each reporting callback builds a key-value map for
 * trackEvent. trackEvent checks the per-event and service-wide switches, then converts values into
 * typed Braze properties; callbacks with empty bodies send nothing. The constructor registers
 * push-token and hotspot listeners and subscribes to service and account events, which lead to
 * identifyUser and syncLinkedServices. Both methods use the private "BrazeStorage" preferences as
 * a cache of last-sent attribute values, so PrefsWriter calls Braze only on change, and a user
 * switch clears that cache so every attribute is sent again.
 */
package app.analytics4

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.outgoing.BrazeProperties
import com.google.firebase.messaging.FirebaseMessaging
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.push.GcmListener
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.evsanor.pressreader.android.view.model.UserInfo
import app.analytics.AnalyticsEventListener
import app.analytics.NotificationHandler
import app.analytics.RefreshListener
import app.analytics.ReaderControls
import app.article.Article
import app.articles.ArticleIndex
import app.bus.EventBus
import app.catalog.loaders.SubscriptionStatusService
import app.catalog.loaders.UserInfoService
import app.core.ProductCatalog
import app.events.AccountSettingChanged
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.mirovik.HotspotManager
import app.items.IssueItem
import app.render.SectionViewHolder
import app.startup.AppConfiguration
import java.util.Date

/**
 * Implements four listener interfaces, so one instance can be registered wherever the app reports
 * analytics, notification, refresh or reader-control callbacks.
 */
class BrazeTracker(
    val appContext: Context,
    val serviceManager: ServiceManager,
    val mirovikController: HotspotManager,
    val configuration: ArticleIndex,
    val appConfiguration: AppConfiguration
) : AnalyticsEventListener, NotificationHandler, RefreshListener, ReaderControls {

    val braze: Braze = Braze.getInstance(appContext)
    /**
     * Shared with PushTokenListener; it holds the userWasChange flag and the last value sent for
     * each cached attribute, and identifyUser clears all of it on a user switch.
     */
    val preferences: SharedPreferences = appContext.getSharedPreferences("BrazeStorage", Context.MODE_PRIVATE)

    init {
        // Runs at construction with this tracker passed in; the final handler ignores both of its
        // arguments, so nothing here reacts to the outcome.
        wt.p_2(AdvertisingIdTask(this))
            .p(fu.a_2.c)
            .j(kt.a_2.a())
            .d(qt.d_2<Any> { _, _ -> })

        // The same listener is kept for later token callbacks and also handed the token
        // FirebaseMessaging already holds, so an earlier token is not missed.
        val pushListener = PushTokenListener(appContext, preferences)
        GcmListener.listeners.add(pushListener)
        FirebaseMessaging.getInstance().token.c(e9.w_2(pushListener))
        serviceManager.currentService()?.let(::identifyUser)

        val eventBus = EventBus.instance
        // The lambda tests service.isActive; the handler re-identifies the user against the
        // changed service.
        st.k_2(eventBus.ofType(ServiceChangedEvent::class.java)) { it.service.isActive }
            .j { identifyUser(it.service) }

        // Every ServiceChangedEvent resends the linked-service list; PrefsWriter drops it when the
        // joined names are unchanged.
        eventBus.ofType(ServiceChangedEvent::class.java)
            .j { syncLinkedServices() }
        // The lambda here tests only it.enabled before the handler resends the linked-service
        // list.
        st.k_2(eventBus.ofType(ServiceEnabledChanged::class.java)) { it.enabled }
            .j { syncLinkedServices() }

        eventBus.ofType(AccountSettingChanged::class.java)
            .j { identifyUser(it.service) }

        // The hotspot whose id, name and industry the sponsor and replica events read comes from
        // this same manager.
        mirovikController.addListener(HotspotAttributeConsumer(this))
    }

    /**
     * Overrides with empty bodies, like this one, send nothing to Braze; only overrides that call
     * trackEvent produce events.
     */
    override fun onSnap(item: IssueItem?) {
    }

    override fun onFavoriteRemoved(newspaper: Issue) {
        trackEvent("PR_Favorite_Removed", hashMapOf("title" to newspaper.title))
    }

    override fun onTopNewsOpened() {
    }

    override fun onSearchScreenOpened(context: FragmentActivity) {
    }

    override fun onSearchBookSeeAllClick() {
        trackEvent("PR_SearchBookSeeAllClick", null)
    }

    override fun onSignedIn(service: Service, method: String) {
        trackEvent("PR_Signed_In", hashMapOf("method" to method, "service" to service.name))
    }

    override fun onIssueDateChanged(age: Int) {
        // Age is sent as text, e.g. 3 becomes "3", so Braze stores a string property, not a
        // number.
        trackEvent("PR_Issue_Date_Changed", hashMapOf("age" to age.toString()))
    }

    override fun onPaid(price: Double, currency: String) {
        // Price stays a Double, so trackEvent adds it as a numeric property, unlike the formatted
        // price in onPaymentSelected.
        trackEvent("PR_Paid", hashMapOf("currency" to currency, "price" to price))
    }

    /**
     * Sends the names of all services as an array attribute; does nothing while Braze has no
     * current user.
     */
    fun syncLinkedServices() {
        braze.currentUser?.let { currentUser ->
            val linked = serviceManager.allServices().map { it.name }

            // The cache key is the comma-joined list, so ["A", "B"] is stored as "A,B"; reordering
            // to ["B", "A"] counts as a change and resends the array.
            PrefsWriter.writeIfChanged(preferences, "LinkedServices", linked.joinToString(",")) {
                currentUser.setCustomAttributeArray("LinkedServices", linked.toTypedArray())
            }
        }
    }

    override fun onBookmarksOpened(context: FragmentActivity, collection: Collection) {
        trackEvent("PR_Bookmarks", hashMapOf("label" to collection.name))
    }

    override fun onMainMenuSelected(selection: String) {
        trackEvent("PR_Main_Menu", hashMapOf("selection" to selection))
    }

    override fun onRadioOpened() {
    }

    override fun onHotspotAdded() {
    }

    override fun onBeginCheckout() {
    }

    override fun onCatalogManage() {
    }

    override fun onAboutOpened(context: FragmentActivity) {
    }

    override fun onAccountDeleted(result: Boolean) {
        trackEvent("PR_Account_Delete", hashMapOf("result" to result))
    }

    override fun onNightModeSwitched(enabled: Boolean) {
    }

    override fun onIssueItemDeleted(item: IssueItem) {
    }

    override fun onHomeFeedOpened() {
    }

    override fun onDownloadedOpened(context: FragmentActivity) {
        trackEvent("PR_Downloaded", null)
    }

    override fun onHotspotRemoved() {
    }

    override fun onAllPaymentOptions() {
        trackEvent("PR_All_Payment_Options", null)
    }

    override fun onTranslate(from: String, to: String) {
        trackEvent("PR_Translate", hashMapOf("from" to from, "to" to to))
    }

    override fun onSearchBookTabClick() {
        trackEvent("PR_SearchBookTabClick", null)
    }

    override fun onSignedUp(method: String) {
        trackEvent("PR_Signed_Up", hashMapOf("method" to method))
    }

    override fun onPermissionResult(permission: String, granted: Boolean) {
    }

    override fun onArticleNavigated(navigationType: String, direction: String, article: Article, target: Article?, byGesture: Boolean) {
    }

    override fun onHelpOpened(context: FragmentActivity) {
    }

    override fun onAutoDownloadSwitched(newspaper: Issue, actived: Boolean) {
        trackEvent("PR_AutoDownload_Switched", hashMapOf("title" to newspaper.title, "action" to if (actived) "added" else "removed"))
    }

    override fun onArticleTextOpened(context: Activity, article: Article) {
        trackEvent("PR_Article_Text", articleProperties(article))
    }

    override fun onIssueCheckout(item: IssueItem?) {
    }

    override fun onLibraryOpened() {
    }

    override fun onActionPerformed(action: AnalyticsEventListener.ActionType) {
    }

    override fun launchShare(activity: Activity, position: Int, title: String) {
        // Id and industry fall back to "0" when null or empty, so both keys always carry non-empty
        // text; position 3 is sent as "3".
        trackEvent("PR_Sponsor_tap_Carousel", hashMapOf(
            "Title" to title,
            "ListPosition" to position.toString(),
            "HotspotID" to (if (mirovikController.hotspot.id.isNullOrEmpty()) "0" else mirovikController.hotspot.id),
            "industry" to (if (mirovikController.hotspot.industry.isNullOrEmpty()) "0" else mirovikController.hotspot.industry)
        ))
    }

    override fun onSearchBookClick(fromResults: Boolean) {
        trackEvent("PR_SearchBookClick", null)
    }

    override fun onSignInForm() {
        trackEvent("PR_Signin_Form", null)
    }

    override fun onFirstLaunch() {
    }

    override fun onSettingsScreenOpened() {
    }

    override fun onHamburgerMenuClick() {
    }

    override fun onMyLibraryOpened(context: FragmentActivity) {
    }

    override fun onStoreOpened(context: FragmentActivity) {
    }

    override fun onHotspotSelect() {
    }

    override fun onFavoriteAdded(newspaper: Issue) {
        trackEvent("PR_Favorite_Added", hashMapOf("title" to newspaper.title))
    }

    override fun onSettings(section: String) {
        trackEvent("PR_Settings", hashMapOf("section" to section))
    }

    override fun onBooksOpened(context: FragmentActivity) {
    }

    override fun onExploreOpened() {
    }

    override fun onBanner(card: AnalyticsEventListener.CardType, action: AnalyticsEventListener.CardAction, context: AnalyticsEventListener.CardContext) {
        trackEvent("PR_Banner", hashMapOf(
            "card" to card.value,
            "action" to action.value,
            "context" to context.value
        ))
    }

    override fun setMuted(value: Boolean) {
    }

    override fun onSession(minutes: Int, isTextToSpeech: Boolean) {
    }

    override fun onAccountsOpened() {
        trackEvent("PR_Accounts", null)
    }

    override fun showError(position: Int, title: String) {
        // Built like launchShare, including the "0" fallbacks, but logged under a different event
        // name.
        trackEvent("PR_Sponsor_tap_WelcomeMessage", hashMapOf(
            "Title" to title,
            "ListPosition" to position.toString(),
            "HotspotID" to (if (mirovikController.hotspot.id.isNullOrEmpty()) "0" else mirovikController.hotspot.id),
            "industry" to (if (mirovikController.hotspot.industry.isNullOrEmpty()) "0" else mirovikController.hotspot.industry)
        ))
    }

    override fun onSearchActivated(context: Activity, term: String) {
        trackEvent("PR_Search_Activated", hashMapOf("term" to term))
    }

    override fun onShared(contentType: AnalyticsEventListener.ContentType, title: String) {
        trackEvent("PR_Shared", hashMapOf("content" to contentType.name, "title" to title))
    }

    override fun onPublicationsOpened() {
    }

    override fun onBookmarkSaved() {
    }

    override fun onBookLimitMessage() {
        trackEvent("PR_BookLimitMessage", null)
    }

    override fun onManageCatalogsScreenOpened() {
    }

    override fun onSignOut() {
    }

    override fun onContentSelected(contentId: String, contentName: String) {
    }

    override fun onListen(context: Activity, newspaper: Issue) {
        trackEvent("PR_Listen", hashMapOf("title" to newspaper.title, "date" to newspaper.issueDate.toString()))
    }

    override fun onPaymentSelected(item: AnalyticsEventListener.PurchaseItem, issue: Issue?) {
        // Price and value are formatted to two decimals, e.g. 4.5 becomes "4.50"; with no issue
        // the three content fields are null and trackEvent sends each as an empty string.
        trackEvent("PR_Payment_Selected", hashMapOf(
            "item_id" to item.itemId,
            "item_name" to item.itemName,
            "item_category" to item.category.value,
            "price" to String.format("%.2f", item.price),
            "currency" to item.currency,
            "quantity" to item.quantity.toString(),
            "value" to String.format("%.2f", item.value),
            "content_id" to issue?.cid,
            "content_name" to issue?.title,
            "content_category" to issue?.type?.analyticsName
        ))
    }

    override fun onNewsFeedOpened(context: FragmentActivity) {
    }

    override fun onMainScreenOpened(context: Main) {
    }

    override fun onSearch(context: FragmentActivity, term: String, contextName: AnalyticsEventListener.SearchContext) {
        trackEvent("PR_Search", hashMapOf("term" to term, "scope" to contextName.value))
    }

    override fun onReplicaOpened(context: NewspaperView, newspaper: IssueItem) {
        // With hotspot name "Gym" and title "Guide" a document becomes "Gym-Guide"; with no
        // hotspot id the prefix is empty, giving "-Guide". Other types use the parent newspaper's
        // title.
        val title = when (newspaper.type) {
            Publication.PublicationType.Document -> {
                // documents are titled with the hotspot name when a hotspot is active
                val hotspotName = if (mirovikController.hotspot.id.isNullOrEmpty()) "" else mirovikController.hotspot.name
                "$hotspotName-${newspaper.title}"
            }
            else -> newspaper.getNewspaper().title
        }
        // A null type gives a null value here, which trackEvent sends as an empty string.
        trackEvent("PR_Replica", hashMapOf(
            "title" to title,
            "type" to newspaper.type?.toString(),
            "hotspotID" to (if (mirovikController.hotspot.id.isNullOrEmpty()) "0" else mirovikController.hotspot.id),
            "industry" to (if (mirovikController.hotspot.industry.isNullOrEmpty()) "0" else mirovikController.hotspot.industry)
        ))
    }

    override fun onCopyShown(copy: String) {
    }

    override fun onSearchDropdownClicked(context: Activity, type: String, term: String) {
        trackEvent("PR_Search_Dropdown_Clicked", hashMapOf("term" to term, "type" to type))
    }

    override fun onPressDisplayOpened(context: FragmentActivity) {
    }

    override fun onOnboardingShown() {
    }

    fun trackEvent(eventName: String, params: HashMap<String, *>?) {
        // an event's own switch wins over the service-wide one; no configuration means enabled
        val serviceConfig = configuration.entries["braze"]
        val eventConfig = configuration.entries["braze"]?.events?.get(eventName)
        // Example: service switch false and event switch true gives true, so the event is sent;
        // service false with no event entry gives false and it is dropped; neither configured
        // gives null and it is sent.
        val enabled = eventConfig?.enabled ?: serviceConfig?.enabled
        if (enabled == false) return

        // Stays null when params is null, and logCustomEvent then receives no properties.
        var properties: BrazeProperties? = null
        if (params != null) {
            properties = BrazeProperties()
            for ((key, value) in params.entries) {
                // Date, Boolean, Double, Int, Long and String keep their type; anything else is
                // sent as its toString, and a null value becomes an empty string.
                when (value) {
                    is Date -> properties.addProperty(key, value)
                    is Boolean -> properties.addProperty(key, value)
                    is Double -> properties.addProperty(key, value)
                    is Int -> properties.addProperty(key, value)
                    is Long -> properties.addProperty(key, value)
                    is String -> properties.addProperty(key, value)
                    else -> properties.addProperty(key, (value ?: "").toString())
                }
            }
        }
        braze.logCustomEvent(eventName, properties)
    }

    override fun onCatalog(context: FragmentActivity, path: String) {
        trackEvent("PR_Catalog", hashMapOf("path" to path))
    }

    override fun onCookiePermissions(allow: Boolean) {
    }

    override fun onSignUpForm() {
        trackEvent("PR_Signup_Form", null)
    }

    override fun onIssueOrder(context: FragmentActivity, newspaper: Issue) {
        trackEvent("PR_Issue_Order", hashMapOf("title" to newspaper.title, "type" to newspaper.type?.toString()))
    }

    override fun onArticleTranslated(article: Article) {
        // Logged under the same name as onTranslate, so one per-event switch covers both, though
        // the keys differ.
        trackEvent("PR_Translate", hashMapOf("title" to article.title, "action" to "added"))
    }

    override fun onIssueFlowOpened(context: Activity, newspaper: IssueItem) {
        trackEvent("PR_Issue_Flow", hashMapOf(
            "title" to newspaper.getNewspaper().title,
            "type" to newspaper.type?.toString()
        ))
    }

    override fun onNotificationsOpened() {
    }

    override fun onModeSwitched(enabled: Boolean) {
    }

    /**
     * Switches the Braze user to this service's identity, then pushes linked services, profile
     * fields, consent, push state and subscription attributes to the current user.
     */
    fun identifyUser(service: Service) {
        // set user id
        val useUserId = appConfiguration.flags.useUserId
        // The flag picks the service's userId, which may be null, or its id as text; a null userId
        // skips the switch below.
        val userId = if (useUserId) service.userId else service.id.toString()
        // Once a switch has set userWasChange, later calls switch users even for services that are
        // not signed in; before that, an unsigned service never replaces the current user.
        val newUser = service.isSignedIn ||
                preferences.getBoolean("userWasChange", false)
        braze.run {
            // Example: a signed-in service with userId "u1" while Braze's user is "u0" switches to
            // "u1"; a second call with "u1" matches and does nothing.
            if (userId != null && currentUser?.userId != userId && newUser) {
                changeUser(userId)
                preferences.edit {
                    // Clearing drops every cached attribute, so PrefsWriter resends all of them
                    // for the new user; the flag is written in the same edit so it survives the
                    // clear.
                    clear()
                    putBoolean("userWasChange", true)
                }
            }
        }
        // Runs after the clear, so a newly switched user always receives the linked-service list.
        syncLinkedServices()
        braze.currentUser?.let { user ->
            UserInfoService.loadUserInfo(service)
                .j(kt.a_2.a())
                .d(qt.d_2<UserInfo> { info, _ ->
                    if (info != null) {
                        // Each field is compared with its cached copy, so unchanged names and
                        // email cost no Braze call on repeat identifications.
                        PrefsWriter.writeIfChanged(preferences, "firstName", info.firstName) {
                            user.setFirstName(info.firstName)
                        }

                        PrefsWriter.writeIfChanged(preferences, "lastName", info.lastName) {
                            user.setLastName(info.lastName)
                        }

                        PrefsWriter.writeIfChanged(preferences, "email", info.email) {
                            user.setEmail(info.email)
                        }

                        // Consent is cached as "true" or "false"; true opts the email subscription
                        // in, false marks it unsubscribed.
                        PrefsWriter.writeIfChanged(preferences, "casl", info.caslConsent.toString()) {
                            user.setEmailNotificationSubscriptionType(if (info.caslConsent) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED)
                        }

                        // Starts from the app-wide notification switch; the channel check below
                        // can only turn true into false.
                        var pushEnabled =
                            NotificationManagerCompat.from(appContext).areNotificationsEnabled()
                        // Notification channels exist only from Android O, so older versions rely
                        // on the app-wide switch alone.
                        if (pushEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            // A channel at IMPORTANCE_NONE has been turned off, which counts as
                            // push disabled.
                            pushEnabled = notificationManager.getNotificationChannel(
                                SectionViewHolder.NOTIFICATION_CHANNEL_ID
                            ).importance != NotificationManager.IMPORTANCE_NONE
                        }
                        PrefsWriter.writeIfChanged(preferences, "push_enabled", pushEnabled.toString()) {
                            user.setPushNotificationSubscriptionType(if (pushEnabled) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED)
                        }
                    }
                })
            // Subscription attributes bypass PrefsWriter, so they are sent on every
            // identification; a null name or type is sent as an empty string.
            SubscriptionStatusService.statusSingle(service)
                .d(qt.d_2<ProductCatalog> { status, _ ->
                    if (status != null) {
                        user.setCustomUserAttribute("SubscriptionName", status.name ?: "")
                        user.setCustomUserAttribute("SubscriptionType", status.type ?: "")
                    }
                })
        }
    }

    override fun onCommentsOpened(context: Activity, article: Article) {
        trackEvent("PR_Comments", articleProperties(article))
    }

    /**
     * Title is the author's creatorName when an author exists, otherwise the dateInfo title, or an
     * empty string when both are missing.
     */
    private fun articleProperties(article: Article): HashMap<String, String?> {
        val source = article.author
        val title = if (source != null) {
            source.creatorName
        } else {
            val publication = article.dateInfo
            if (publication != null) publication.title else ""
        }
        val date = article.datePath
        val headline = article.getCover(true)?.text ?: ""
        return hashMapOf("title" to title, "date" to date, "headline" to headline)
    }

    object PrefsWriter {
        // stores the value and runs the action only when the stored value differs
        @JvmStatic
        fun writeIfChanged(storage: SharedPreferences, propertyName: String, value: String?, action: () -> Unit) {
            // getString defaults to null, so a null value against a missing key counts as
            // unchanged and the action is skipped; the new value is saved before the action runs.
            if (storage.getString(propertyName, null) != value) {
                storage.edit {
                    putString(propertyName, value)
                }
                action()
            }
        }
    }
}
