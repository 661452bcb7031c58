package app.startup

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import com.guardian.editions.R
import java.util.Locale

/**
 * The app's built-in configuration. Every group starts from plain defaults (optional features off,
 * nothing hidden, no third-party keys); the configuration sent by the server is parsed elsewhere
 * and written into these fields, which is why they are all mutable.
 */
class AppConfiguration(val context: Context) {

    enum class DisplayMode { None, Publications, PublicationsRSSFeed }

    enum class FeedMode { None, Publications, PublicationsRSSFeed }

    enum class HomeType { Publications, PublicationsRSSFeed }

    /** What Home shows: publications (and RSS), tabs of RSS collections, or the personalised home feed (TOP_NEWS). */
    enum class FeedType { PUBLICATIONS, PUBLICATIONS_AND_RSS, MULTIPLE_RSS, MULTIPLE_RSS_ONLY_HAMBURGER, MULTIPLE_RSS_ONLY_TABS, TOP_NEWS }

    enum class HeaderStyle { Fixed, Sticky }

    enum class MenuMode { Default, Sticky, FeedOnly }

    enum class SortOrder { Default, Date, Favorites }

    enum class LayoutMode { None, Grid, List }

    enum class CollectionViewMode { Default, None }

    enum class StartupMode { None, Download, Open }

    enum class Strategy { EveryTime, EveryDay, Once, Never }

    enum class Tier { Free, Premium }

    enum class PrimaryViewType { Home, Library, Catalog, Feed, None }

    open class Flag(@JvmField var enabled: Boolean = false)

    /** Sign-in: whether it is offered, and whether this build is the full version (a lite build offers the full one instead). */
    class SignInFlag : Flag(true) { @JvmField var fullVersion = true }

    /** The OEM startup parameters; [autoDownload] is the same object. */
    class AutoDownloadSettings {
        @JvmField var authRequired = false
        @JvmField var showSplash = false
        @JvmField var socialProfileId = ""
        @JvmField var primaryViewType = PrimaryViewType.Home
        @JvmField var startupMode = StartupMode.None
        @JvmField var showDetails = false
        @JvmField var showHubs = false
        @JvmField var feedType = FeedType.PUBLICATIONS
        @JvmField var libraryEnabled = true
        @JvmField var registrationEnabled = false
        @JvmField var registrationUrl = ""
        @JvmField var alternateSignInUrl = ""
        @JvmField var usePaymentOptions = false
    }

    class Integrations {
        @JvmField var brazeApiKey = ""
        @JvmField var trackingEnabled = false
        @JvmField var pushTopic = ""
    }

    class Features {
        @JvmField var allowPurchase = true
        @JvmField var articleBubbles = false
        @JvmField var articleJsonEnabled = false
        @JvmField var byTypeFiltersEnabled = false
        @JvmField var collectionsEnabled = true
        @JvmField var allCollectionsEnabled = false
        @JvmField var contactHotspots = false
        @JvmField var enablePurchases = true
        @JvmField var filtersEnabled = false
        @JvmField var isDownloadEnabled = true
        @JvmField var isHomeNew = false
        @JvmField var isPrintEnabled = false
        @JvmField var keepScreenOn = false
        @JvmField var listenForConfigChanges = false
        @JvmField var nativeFlowEnabled = true
        @JvmField var searchEnabled = true
        @JvmField var sharingDisabled = false
        @JvmField var smartLayout2Enabled = false
        @JvmField var tipsEnabled = false
        @JvmField var translationEnabled = true
        /** Articles can be voted on, commented on and bookmarked. */
        @JvmField var votingEnabled = true
        @JvmField var commentsEnabled = true
        @JvmField var bookmarksEnabled = true
        /** The text view's toolbar offers the more-tools button. */
        @JvmField var moreToolsEnabled = true
        /** The order's sign-in dialog offers no Sign up button. */
        @JvmField var hideSignUp = false
    }

    /** How the app runs; a restricted app offers only its basic tools. */
    class Mode {
        @JvmField var isRestricted = false
    }

    class ReadingSettings {
        @JvmField var bodyTextSize = 16
        /** A tap on the translation badge opens the language choice. */
        @JvmField var translationBadgeClickable = true
        @JvmField var textSizeStep = 2
        @JvmField var copyEnabled = true
        @JvmField var listenEnabled = true
        @JvmField var favouritesEnabled = false
        @JvmField var firstPageOnly = false
        @JvmField var tapToExpand = false
        /** Template of the article service url; tags are filled in by ServiceUrlBuilder. */
        @JvmField var urlTemplate = ""
    }

    class HotspotConfig {
        @JvmField var enabled = false
        @JvmField var disabled = true
        @JvmField var restricted = false
    }

    class Hotspots {
        @JvmField var ids = ""
        @JvmField var legacyIds: String? = ""
    }

    class Account {
        @JvmField var autoLoginEnabled = false
        @JvmField var signInDisabled = false
        @JvmField var signInHidden = false
        @JvmField var management = Link()
    }

    class Link(@JvmField var link: String = "")

    class AccountSettings {
        @JvmField var hideTryForFree = false
        /** The name this device signs in under; the user may change it on the sign-in form. */
        @JvmField var clientName: String = android.os.Build.MODEL ?: ""
    }

    class Accounts { @JvmField var signInEnabled = true }

    class Advertising { @JvmField var useAdMob = false }

    class Analytics {
        @JvmField var customUserIdEnabled = false
        @JvmField var readTrackThreshold = 0
    }

    class ApiFeatures {
        @JvmField var externalSystemsEnabled = false
        @JvmField var subscriptionsEnabled = false
        @JvmField var bundlesEnabled = false
    }

    class AbTests {
        @JvmField var brazeMessaging = false
        /** The publications search hint also names interests. */
        @JvmField var interests = false
        /** Trial offers are checked through the store's subscriptions and trial eligibility. */
        @JvmField var newTrialFlow = false
    }

    class Appearance {
        @JvmField var customFonts = false
        @JvmField var isDarkMode = false
        @JvmField var useSecondaryColor = false
    }

    class Article { @JvmField var shareDisabled = false }

    class ArticleSettings { @JvmField var keepLinked = false }

    class ArticleText { @JvmField var systemFont = false }

    class AuthSettings {
        @JvmField var externalAuth = false
        @JvmField var requestCredentials = false
    }

    class Billing { @JvmField var googleStore = false }

    class Bookmarks {
        @JvmField var collectionsEnabled = true
        @JvmField var pageSetsEnabled = false
        @JvmField var showEditDialog = false
    }

    class BooksConfig { @JvmField var cacheResetInterval = 24L * 60 * 60 * 1000 }

    class Branding { @JvmField var exitText = "" }

    class Catalog {
        @JvmField var freeIssuesEnabled = false
        @JvmField var sampleIssueCids: Set<String> = emptySet()
        @JvmField var skipLoading = false
    }

    class CatalogUpdates { @JvmField var intervalMs = 60L * 60 * 1000 }

    class CommentSettings {
        @JvmField var sharingDisabled = false
        @JvmField var votingEnabled = true
    }

    class Connectivity { @JvmField var alwaysOnline = false }

    class DeepLinks { @JvmField var useAppScheme = false }

    class Downloads { @JvmField var skipCellularWarning = false }

    class Environment { @JvmField var isDebug = false }

    class FeaturedContent { @JvmField var hidden = false }

    /** Bit 1: translate text view, bit 2: translate article details. */
    class FeatureSettings { @JvmField var displayFlags = 0 }

    class FeatureFlags {
        @JvmField var mirovikEnabled = false
        @JvmField var onboardingEnabled = false
    }

    /** Which bottom navigation tabs are shown when filtering is on. */
    class Filters {
        @JvmField var exit = false
        @JvmField var home = true
        @JvmField var localStore = true
        @JvmField var myLibrary = true
        @JvmField var more = true
        @JvmField var moreAlt = false
    }

    class Flags { @JvmField var useUserId = false }

    class General {
        @JvmField var autoDownloadNotificationsDisabled = false
        @JvmField var offlineMode = false
        @JvmField var splashSkippable = false
    }

    /** The feed type is [oemParams]'s, under the name this group's callers read it by. */
    inner class Home {
        @JvmField var feedEnabled = false
        var feedType by oemParams::feedType
        @JvmField var firstPageEnabled = true
        @JvmField var headerStyle = HeaderStyle.Fixed
        @JvmField var mode = FeedMode.Publications
        @JvmField var searchEnabled = true
        @JvmField var tintLogo = false
    }

    /** The feed type is [oemParams]'s, as in [Home]. */
    inner class HomeConfig {
        var feedType by oemParams::feedType
        @JvmField var homeType = HomeType.Publications
        @JvmField var menuMode = MenuMode.Default
        @JvmField var searchEnabled = true
        @JvmField var tintToolbarLogo = false
    }

    class HomeFeed {
        @JvmField var viewMode = CollectionViewMode.Default
        @JvmField var collectionId = ""
        @JvmField var collectionName = ""
        @JvmField var profileId = ""
    }

    class Hub { @JvmField var showFilters = false }

    class Iap { @JvmField var isEnabled = false }

    class IssueAccess { @JvmField var checkExpiration = false }

    class IssueList { @JvmField var initiallyLoading = false }

    /** The publication details toolbar always shows its extender (title block). */
    class Toolbar { @JvmField var extenderVisible = false }

    /** Users may follow publications from their details screen. */
    class Follow { @JvmField var enabled = false }

    /** A date picked in the issue calendar is selected in the details pager instead of opened. */
    class IssueCalendar { @JvmField var selectInPager = false }

    class Layout { @JvmField var isTablet = false }

    /** Where the user reads about the account's subscription; empty when the app has no page. */
    class Info { @JvmField var url = "" }

    class Links {
        @JvmField var urlOne = ""
        @JvmField var urlTwo = ""
    }

    class MyLibrary {
        @JvmField var cleanupDisabled = false
        @JvmField var webViewEnabled = false
    }

    class Onboarding {
        @JvmField var showFreeRibbon = false
        @JvmField var type = 0
    }

    class Ordering { @JvmField var threshold = 0 }

    /** The order screen: [calendarHidden] hides its issue date calendar. */
    class OrderSettings { @JvmField var calendarHidden = false }

    class PaymentConfig {
        @JvmField var isBillingEnabled = false
        @JvmField var isSubscriptionRequired = false
    }

    class PopupActions {
        @JvmField var listeningEnabled = true
        @JvmField var pageViewingEnabled = true
    }

    class Publications { @JvmField var showRecent = false }

    class PublicationsConfig {
        @JvmField var displayMode = DisplayMode.Publications
        @JvmField var fitCoverToHeight = false
        @JvmField var latestIssuesOnly = false
        @JvmField var sortOrder = SortOrder.Default
    }

    class PublicationsToolbar { @JvmField var compactTitle = false }

    class Purchase {
        @JvmField var enabled = false
        @JvmField var tier = Tier.Free
    }

    class Reader { @JvmField var showMoreIcon = false }

    class ReaderSettings { @JvmField var fullNativeFlow = false }

    class RemoteConfig { @JvmField var hotspotEnabled = false }

    class Restrictions { @JvmField var actionsDisabled = false }

    class Search {
        @JvmField var hideArticles = false
        /** Search is reached through a toolbar icon rather than a search field. */
        @JvmField var useIcon = false
    }

    class SectionConfig { @JvmField var headerStyle = HeaderStyle.Fixed }

    /** The feed type is [oemParams]'s, as in [Home]. */
    inner class CollectionSettings {
        @JvmField var defaultGroupName = ""
        var feedType by oemParams::feedType
        @JvmField var groupName = ""
        @JvmField var isAutoSelectEnabled = false
        @JvmField var isCompletedIssuesList = false
        @JvmField var isFilterDisabled = false
        /** The app works with one service only: the first registered service is the one used. */
        @JvmField var singleService = false
    }

    class HotspotAppSettings { @JvmField var notificationsDisabled = false }

    class SignUp { @JvmField var hidden = false }

    class SignInSettings {
        @JvmField var allowProviderSignIn = false
        @JvmField var isEmailFlow = false
        @JvmField var isPhoneFlow = false
    }

    class SplashLogin {
        @JvmField var enabled = false
        @JvmField var strategy = Strategy.Never
        @JvmField var intervalDays = 1L
    }

    class Sorting { @JvmField var byOrder = false }

    class Subscription {
        @JvmField var active = false
        @JvmField var products: List<String> = emptyList()
    }

    /** The text an article on a page needs: the layout keeps only articles with more than [maxLength] characters of text. */
    class TextLimits { @JvmField var maxLength = 0 }

    class TrackingConfig {
        @JvmField var enabled = false
        @JvmField var trackingId: String? = null
    }

    class Translation { @JvmField var maxAutoTranslationPairs = 3 }

    class TrialConfig { @JvmField var skipCheck = false }

    class Ui {
        @JvmField var defaultSearchQuery = ""
        @JvmField var hasSinglePublication = false
        @JvmField var isTrialMode = false
        @JvmField var layoutMode = LayoutMode.None
        @JvmField var sortOrder = SortOrder.Default
    }

    class UiSettings {
        @JvmField var lottieLogoEnabled = false
        /** Whether screens draw under the status bar, leaving a spacer for it on tablets. */
        @JvmField var drawBehindStatusBar = false
    }

    class UrlSettings { @JvmField var useAlternative = false }

    class User { @JvmField var isProUser = false }

    class UserSettingsConfig {
        @JvmField var hideBack = false
        @JvmField var recoveryUrl = ""
    }

    class LaunchSettings { @JvmField var handled = false }

    /** Description of the device and its screen, handed to DeviceUtils. */
    data class DeviceInfo(
        @JvmField val manufacturer: String,
        @JvmField val model: String,
        @JvmField val osVersion: String,
        @JvmField var screenWidthDp: Int = 0,
        @JvmField var screenHeightDp: Int = 0,
        @JvmField var densityDpi: Int = 0,
        @JvmField var isTablet: Boolean = false
    )

    // Groups read by the callers.
    @JvmField val oemParams = AutoDownloadSettings()
    @JvmField val autoDownload = oemParams
    @JvmField val integrations = Integrations()
    @JvmField val kymAnalytics = Flag()
    @JvmField val showOnboarding = Flag()
    @JvmField val onboardingExperiment = Flag()
    @JvmField val oem = Flag()
    @JvmField val features = Features()
    @JvmField val reading = ReadingSettings()
    @JvmField val mode = Mode()
    @JvmField val hotspot = HotspotConfig()
    @JvmField val hotSpots = hotspot
    @JvmField val hotspots = Hotspots()
    @JvmField val abTests = AbTests()
    @JvmField val account = Account()
    @JvmField val accountSettings = AccountSettings()
    @JvmField val accounts = Accounts()
    @JvmField val adPlasticBag = Flag()
    @JvmField val advertising = Advertising()
    @JvmField val analytics = Analytics()
    @JvmField val apiFeatures = ApiFeatures()
    @JvmField val appearance = Appearance()
    @JvmField val article = Article()
    @JvmField val articleSettings = ArticleSettings()
    @JvmField val articleText = ArticleText()
    @JvmField val authSettings = AuthSettings()
    @JvmField val billing = Billing()
    @JvmField val bookmarks = Bookmarks()
    @JvmField val books = Flag()
    @JvmField val booksConfig = BooksConfig()
    @JvmField val branding = Branding()
    @JvmField val catalog = Catalog()
    @JvmField val catalogUpdates = CatalogUpdates()
    @JvmField val commentSettings = CommentSettings()
    @JvmField val connectivity = Connectivity()
    @JvmField val customCategories = Flag()
    @JvmField val deepLinks = DeepLinks()
    @JvmField val downloads = Downloads()
    @JvmField val environment = Environment()
    @JvmField val favoritesConfig = Flag()
    @JvmField val featureFlags = FeatureFlags()
    @JvmField val featuredContent = FeaturedContent()
    @JvmField val featureSettings = FeatureSettings()
    @JvmField val filters = Filters()
    @JvmField val flags = Flags()
    @JvmField val general = General()
    @JvmField val home = Home()
    @JvmField val homeConfig = HomeConfig()
    @JvmField val homeFeed = HomeFeed()
    @JvmField val hub = Hub()
    @JvmField val iap = Iap()
    @JvmField val inAppPurchases = Flag()
    @JvmField val interests = Flag()
    @JvmField val issueAccess = IssueAccess()
    @JvmField val issueList = IssueList()
    @JvmField val issueCalendar = IssueCalendar()
    @JvmField val toolbar = Toolbar()
    @JvmField val follow = Follow()
    @JvmField val kym = Flag()
    @JvmField val launchSettings = LaunchSettings()
    @JvmField val layout = Layout()
    @JvmField val limitedPublications = Flag()
    /** Listening to articles read aloud; on unless the config turns it off. */
    @JvmField val listen = Flag(true)
    /** While on, sharing an article leads to purchase instead. */
    @JvmField val lock = Flag()
    @JvmField val info = Info()
    /** The About screen's two links: the terms of use and the privacy policy the settings also open. */
    @JvmField val links = Links().apply {
        urlOne = context.getString(R.string.terms_of_use_url)
        urlTwo = context.getString(R.string.privacy_policy_url)
    }
    @JvmField val myLibrary = MyLibrary()
    @JvmField val onboarding = Onboarding()
    @JvmField val ordering = Ordering()
    @JvmField val orderSettings = OrderSettings()
    @JvmField val paymentConfig = PaymentConfig()
    @JvmField val paywall = Flag()
    @JvmField val popupActions = PopupActions()
    @JvmField val publications = Publications()
    @JvmField val publicationsConfig = PublicationsConfig()
    @JvmField val publicationsToolbar = PublicationsToolbar()
    @JvmField val purchase = Purchase()
    @JvmField val reader = Reader()
    @JvmField val readerSettings = ReaderSettings()
    @JvmField val remoteConfig = RemoteConfig()
    @JvmField val restrictions = Restrictions()
    @JvmField val search = Search()
    @JvmField val searchSettings = Flag(true)
    @JvmField val sectionConfig = SectionConfig()
    @JvmField val settings = CollectionSettings()
    @JvmField val appSettings = HotspotAppSettings()
    @JvmField val signIn = SignInFlag()
    @JvmField val signInSettings = SignInSettings()
    @JvmField val signUp = SignUp()
    @JvmField val sorting = Sorting()
    @JvmField val splashLogin = SplashLogin()
    @JvmField val subscription = Subscription()
    @JvmField val subscriptionConfig = Iap()
    @JvmField val subscriptionsConfig = Flag()
    @JvmField val textLimits = TextLimits()
    @JvmField val trackingConfig = TrackingConfig()
    @JvmField val translation = Translation()
    @JvmField val trialConfig = TrialConfig()
    @JvmField val ui = Ui()
    @JvmField val uiSettings = UiSettings()
    @JvmField val urlSettings = UrlSettings()
    @JvmField val user = User()
    @JvmField val userSettings = UserSettingsConfig()
    /** Stamp the signed-in account over rendered PDF pages. */
    @JvmField val watermark = Flag()
    /** The hub's banner shown in a web view in its toolbar instead of native ad banners. */
    @JvmField val webViewBanner = Flag()

    /** Whether the publications search opens the new search screen. */
    @JvmField var isSearchModeNew = false

    // Client identity sent to the server.
    @JvmField var host: String = context.getString(R.string.deeplink_host)
    @JvmField var alternateHost: String = host
    @JvmField var websiteName: String = host
    @JvmField var channelPrefix: String = context.packageName
    @JvmField var platform: String = "Android"
    @JvmField var clientId: String = context.packageName
    @JvmField var clientKey: String = ""
    @JvmField var appVersion: String = readVersionName(context)
    @JvmField var deviceId: String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    @JvmField var userAgent: String =
        "$appName/$appVersion (Android ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}; ${Locale.getDefault()})"

    var deviceInfo: DeviceInfo = DeviceInfo(Build.MANUFACTURER ?: "", Build.MODEL ?: "", Build.VERSION.RELEASE ?: "")
        private set

    init {
        general.offlineMode = context.resources.getBoolean(R.bool.offline_mode)
        updateDeviceInfo()
        updateScreenInfo()
    }

    fun buildNumber(): Int = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        @Suppress("DEPRECATION")
        info.versionCode
    } catch (e: PackageManager.NameNotFoundException) {
        0
    }

    fun isCatalogEnabled(): Boolean = filters.localStore

    fun isLocalStoreEnabled(): Boolean = filters.localStore

    /** Rebuilds the device description (make, model, OS version). */
    fun updateDeviceInfo() {
        deviceInfo = DeviceInfo(Build.MANUFACTURER ?: "", Build.MODEL ?: "", Build.VERSION.RELEASE ?: "")
    }

    /** Refreshes the screen values from the current configuration, e.g. after a rotation. */
    fun updateScreenInfo() {
        val configuration: Configuration = context.resources.configuration
        val tablet = configuration.smallestScreenWidthDp >= 600
        deviceInfo.screenWidthDp = configuration.screenWidthDp
        deviceInfo.screenHeightDp = configuration.screenHeightDp
        deviceInfo.densityDpi = configuration.densityDpi
        deviceInfo.isTablet = tablet
        layout.isTablet = tablet
    }

    companion object {
        /** The app's name; it names the preferences file, the storage folder and the database. */
        @JvmStatic
        var appName: String = "Newsstand"

        @JvmStatic
        val databaseName: String
            get() = appName

        private fun readVersionName(context: Context): String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
