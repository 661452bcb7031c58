package app.analytics

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.article.Article
import app.items.IssueItem
import app.library.LibraryItem
import app.library3.Issue as LibraryIssue
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * One analytics back end, registered with [AnalyticsTracker]. Every callback does nothing unless
 * the tracker overrides it, so each tracker implements only the events it reports. The player and
 * refresh callbacks it inherits are no-ops as well.
 */
interface AnalyticsEventListener : ReaderControls, RefreshListener {

    /** The kinds of content that can be shared or shown. */
    enum class ContentType { Article, Issue, Comment }

    enum class Content { Article, Issue, Comment }

    enum class SharedContent { Article, Issue, Comment }

    enum class ShareContent { Article, Issue, Comment }

    enum class ShareSource { Article, Issue, Comment }

    /** Where a translation or download flow was started from. */
    enum class DownloadFlowType { DOWNLOADED_ARTICLE, DOWNLOADED_ISSUE }

    enum class Name { PersonalizationCompleted }

    enum class Action { Presented }

    enum class Screen { Publications }

    enum class PurchaseType {
        SingleCopy,
        Subscription;

        val value: String
            get() = name
    }

    /** The scope of a search, sent by its [value]. */
    interface SearchSection {
        val value: String
    }

    interface SearchContext {
        val value: String
    }

    /** A banner card, its action and the screen it was on, each sent by its value. */
    interface Card {
        val value: String
    }

    interface CardType {
        val value: String
    }

    interface BannerCard {
        val value: String
    }

    interface CardAction {
        val value: String
    }

    interface BannerAction {
        val value: String
    }

    interface CardContext {
        val value: String
    }

    interface BannerContext {
        val value: String
    }

    interface EventContext {
        val value: String
    }

    interface ActionType

    interface TrackedAction

    interface AutoTranslationPopUpAction

    /** A product put in the cart: one line of an e-commerce event. */
    interface CartItem {
        val id: String
        val name: String
        val category: PurchaseType
        val price: Double
        val currency: String
        val quantity: Int
        val value: Double

        /** The product's id, as the cart line names it. */
        val productId: String get() = id

        /** The product's name, as the cart line names it. */
        val productName: String get() = name

        /** The kind of purchase, as the cart line names it. */
        val productType: PurchaseType get() = category

        /** The subscription period; a single copy has none. */
        val period: String? get() = null

        /** The price of all [quantity] items. */
        val totalPrice: Double get() = price * quantity
    }

    interface Item : CartItem

    interface ListItem : CartItem

    interface ContentItem : CartItem

    /**
     * A product offered for purchase. It is sold one at a time, so the quantity is 1 and the value
     * is the formatted price.
     */
    class PurchaseItem(
        override val id: String,
        val productCode: String,
        val type: PurchaseType,
        val priceInCents: Double,
        val currencySymbol: String,
        val priceFormatted: Double,
        val bestDeal: Boolean
    ) : Item, ListItem, ContentItem {
        val itemId: String
            get() = id
        val itemName: String
            get() = productCode
        override val name: String
            get() = productCode
        override val category: PurchaseType
            get() = type
        override val price: Double
            get() = priceInCents
        override val currency: String
            get() = currencySymbol
        override val quantity: Int
            get() = 1
        override val value: Double
            get() = priceFormatted
    }

    override fun onPlay() {}
    override fun onPause() {}
    override fun onStop() {}
    override fun onClose() {}
    override fun onDismiss() {}
    override fun onNext() {}
    override fun onPrevious() {}
    override fun onStart() {}
    override fun onReset() {}
    override fun onRetry() {}
    override fun setLoading(isLoading: Boolean) {}
    override fun setShuffle(checked: Boolean) {}
    override fun setRepeat(checked: Boolean) {}
    override fun setMuted(muted: Boolean) {}
    override fun setItemState(i: Int, isSelected: Boolean) {}
    override fun onRefresh() {}

    // The events, under the names the trackers give them.
    fun trackEvent(name: Name, action: Action, screen: Screen) {}
    fun trackSplashScreen(context: FragmentActivity) {}
    fun trackWelcomeScreen(context: FragmentActivity) {}
    fun trackExploreSupplementScreen(context: FragmentActivity) {}
    fun trackExpiredFreeTrialScreen(context: FragmentActivity) {}
    fun trackFreeTrialScreen(context: FragmentActivity) {}
    fun trackPublicationDetailsScreen(context: FragmentActivity) {}
    fun trackLatestNewsScreen(context: FragmentActivity) {}
    fun trackLatestIssuesScreen(context: FragmentActivity) {}
    fun trackDownloadedScreen(context: FragmentActivity) {}
    fun trackSignInScreen(context: Main) {}
    fun trackSignUpScreen() {}
    fun onPaymentOptionsShown() {}
    fun onPaymentOptionsOpened() {}
    fun onPaymentRestoreStarted() {}
    fun onPaymentRestored(contentId: String, contentName: String) {}
    fun onLogin(service: Service, method: String) {}
    fun onSignInStarted() {}
    fun onSignInFormShown() {}
    fun onSignUp(method: String) {}
    fun onSignupFormShown() {}
    fun onSignupFormOpened() {}
    fun onPurchase(value: Double, currency: String) {}
    fun onLogout() {}
    fun onSubscribeStarted() {}
    fun onSourceAndFeedOpened() {}
    fun onSettingsOpened() {}
    fun onSettingsSectionOpened(section: String) {}
    fun onNotificationsChanged(enabled: Boolean) {}
    fun onPermissionChanged(permission: String, enabled: Boolean) {}
    fun onCopyChanged(copy: String) {}
    fun onIssueDateChanged(age: Int) {}
    fun onAutoDownloadSwitched(newspaper: Newspaper, enabled: Boolean) {}
    fun onTranslate(from: String, to: String) {}
    fun onBannerShown() {}
    fun onBannerClicked(card: BannerCard, action: BannerAction, context: BannerContext) {}
    fun onAccountsOpened() {}
    fun onAccountDeleted(result: Boolean) {}
    fun onCatalogOpened(context: FragmentActivity, path: String) {}
    fun onSearchResults(context: FragmentActivity, term: String, contextName: SearchSection) {}
    fun onListenOpened(context: Activity, newspaper: Newspaper) {}
    fun onNewspaperAddedToFavorites(newspaper: Newspaper) {}
    fun onNewspaperRemovedFromFavorites(newspaper: Newspaper) {}
    fun onBookmarksOpened(context: FragmentActivity, collection: Collection) {}
    fun onCommentsOpened(context: Activity, article: Article) {}
    fun onIssueOpened(issue: LibraryIssue?) {}
    fun onReplicaOpened(context: NewspaperView, newspaper: LibraryIssue) {}
    fun onIssueFlowShown(context: Activity, newspaper: LibraryIssue) {}
    fun onIssueFlowOpened(item: LibraryIssue) {}
    fun onIssueOrdered(context: FragmentActivity, newspaper: Newspaper) {}
    fun onMainMenuSelected(selection: String) {}
    fun onSearchActivated(context: Activity, term: String) {}
    fun onSearchDropdownClicked(context: Activity, type: String, term: String) {}
    fun onBookmarkAdded(article: Article) {}
    fun onArticleNavigated(navigationType: String, direction: String, article: Article, previousArticle: Article?, isReplicate: Boolean) {}
    fun onArticleTextOpened(context: Activity, article: Article) {}
    fun onShareStarted() {}
    fun onIssueShared(issue: LibraryIssue?) {}
    fun onAddToCart(item: CartItem, newspaper: Newspaper?) {}
    fun onContentShared(content: SharedContent, title: String) {}
    fun onEventLogged(flag: Boolean, first: String?, second: String?, flowType: DownloadFlowType?) {}
    fun onEventTracked(first: String, second: String, flowType: DownloadFlowType?) {}
    fun onEventReported(first: String, second: String, third: String, fourth: String) {}
    fun onActionTracked(action: TrackedAction) {}
    fun onReplicaOpened(item: LibraryItem?) {}
    fun onNewspaperViewed(newspaper: Issue) {}
    /** Entry [index] of a list (such as search results) was opened; [cid] names its publication. */
    fun onListItemOpened(index: Int, cid: String) {}
    fun onSearchCleared() {}
    fun onContextPaused(context: FragmentActivity) {}
    fun onServiceCalled(service: Service, method: String) {}
    fun onCounterChanged(count: Int) {}
    fun onPurchaseAmount(amount: Double, currency: String) {}
    fun onCollectionOpened(context: FragmentActivity, collection: Collection) {}
    fun onSelectionChanged(selection: String) {}
    fun onFilterCleared() {}
    fun onSearchStarted() {}
    fun onMenuOpened() {}
    fun onHomeOpened(context: FragmentActivity) {}
    fun onFlagChanged(enabled: Boolean) {}
    fun onFlagToggled(enabled: Boolean) {}
    fun onItemSelected(item: LibraryItem) {}
    fun onLayoutChanged() {}
    fun onLibraryOpened(context: FragmentActivity) {}
    fun onNavigationOpened() {}
    fun onOptionsOpened() {}
    fun onChangeStr(from: String, to: String) {}
    fun onMethodSelected(method: String) {}
    fun onPermissionResult(permission: String, granted: Boolean) {}
    fun onAccountOpened(context: FragmentActivity) {}
    fun onNewspaperToggled(newspaper: Issue, enabled: Boolean) {}
    fun onArticleOpened(context: Activity, article: Article) {}
    fun onDocumentClicked(context: Activity, pageIndex: Int, title: String) {}
    fun onItemRemoved(item: LibraryItem?) {}
    fun onAction(action: Action) {}
    fun onBack() {}
    fun onRefreshed() {}
    fun onSettingsOpened(context: FragmentActivity) {}
    fun onSignInOpened(context: FragmentActivity) {}
    fun onExited() {}
    fun onNewspaperDownloaded(newspaper: Issue) {}
    fun onSection(section: String) {}
    fun onSubscriptionsOpened(context: FragmentActivity) {}
    fun onSettingsChanged() {}
    fun onCard(card: Card, action: CardAction, context: CardContext) {}
    fun onSyncCompleted() {}
    fun onTerm(context: Activity, term: String) {}
    fun onContent(content: Content, title: String) {}
    fun onLoggedIn() {}
    fun onContentNamed(contentId: String, contentName: String) {}
    fun onNewspaperOpened(context: Activity, newspaper: Issue) {}
    fun onItemClicked(item: ListItem, newspaper: Issue?) {}
    fun onHelpOpened(context: FragmentActivity) {}
    fun onMainOpened(context: Main) {}
    fun onSearch(context: FragmentActivity, term: String, contextName: SearchSection) {}
    fun onDownloadStarted(enabled: Boolean, name: String?, value: String?, flowType: DownloadFlowType?) {}
    fun onNewspaperViewOpened(context: NewspaperView, newspaper: LibraryItem) {}
    fun onCopy(copy: String) {}
    fun onSearchTyped(context: Activity, type: String, term: String) {}
    fun onFeedOpened(context: FragmentActivity) {}
    fun onDownloadFinished(name: String?, value: String?, flowType: DownloadFlowType?) {}
    fun onTutorialShown() {}
    fun onNewspaperSelected(context: FragmentActivity, newspaper: Issue) {}
    fun onArticleAdded(article: Article) {}
    fun onItemOpened(context: Activity, newspaper: LibraryItem) {}
    fun onCustomEvent(category: String?, action: String?, label: String?, value: String?) {}
    fun onSignedOut() {}
    fun onArticleShared(context: Activity, article: Article) {}
    fun onPageViewed(page: LibraryIssue?) {}
    fun onNewspaperOpened(newspaper: Issue) {}
    fun onSectionEntered() {}
    fun onSupplementScreen(context: FragmentActivity) {}
    fun onAuthorize(service: Service, method: String) {}
    fun onPageScrolled(fraction: Int) {}
    fun onTextSelected(text: String) {}
    fun onSelectionCleared() {}
    fun onZoomChanged() {}
    fun onReadingStarted() {}
    fun onLatestIssuesScreen(context: FragmentActivity) {}
    fun onFullscreenChanged(isFullscreen: Boolean) {}
    fun onNightModeChanged(isEnabled: Boolean) {}
    fun onItemSelected(item: LibraryIssue) {}
    fun onReadingPaused() {}
    fun onDownloadedScreen(context: FragmentActivity) {}
    fun onIssueClosed() {}
    fun onIssueOpened() {}
    fun onLanguageChanged(oldLocal: String, newLocal: String) {}
    fun onAuthorizeSuccess(provider: String) {}
    fun onFreeTrialScreen(context: FragmentActivity) {}
    fun onNewspaperFavoriteChanged(newspaper: Issue, isFavorite: Boolean) {}
    fun onArticleViewed(context: Activity, item: Article) {}
    fun onPageDownloaded(page: LibraryIssue?) {}
    fun onActionPerformed(action: Action) {}
    fun onAuthorizeStarted() {}
    fun onSearchClosed() {}
    fun onPublicationDetailsScreen(context: FragmentActivity) {}
    fun onExpiredTrialScreen(context: FragmentActivity) {}
    fun onSignUpScreen() {}
    fun onNewspaperShared(newspaper: Issue) {}
    fun onSettingsSection(section: String) {}
    fun onWelcomeScreen(context: FragmentActivity) {}
    fun onAppResumed() {}
    fun onCardAction(card: Card, action: CardAction, context: CardContext) {}
    fun onAccountsScreen() {}
    fun onSearchSubmitted(context: Activity, term: String) {}
    fun onContentShown(content: Content, title: String) {}
    fun onPageLoaded() {}
    fun onContentAction(contentId: String, contentName: String) {}
    fun onListenStarted(context: Activity, item: Issue) {}
    fun onItemViewed(item: Item, newspaper: Issue?) {}
    fun onLatestNewsScreen(context: FragmentActivity) {}
    fun onSignInScreen(context: Main) {}
    fun onShareType(context: Activity, type: String, name: String) {}
    fun onSplashScreen(context: FragmentActivity) {}
    fun onPublicationScreen(context: FragmentActivity, path: String) {}
    fun onSignUpStarted() {}
    fun onIssueDownloaded() {}
    fun onOrderScreen(context: FragmentActivity, newspaper: Issue) {}
    fun onTextViewOpened(context: Activity, item: LibraryIssue) {}
    fun onSnap(item: IssueItem?) {}
    fun onFavoriteRemoved(newspaper: Issue) {}
    fun onTopNewsOpened() {}
    fun onSearchScreenOpened(context: FragmentActivity) {}
    fun onSearchBookSeeAllClick() {}
    fun onSignedIn(service: Service, method: String) {}
    fun onPaid(price: Double, currency: String) {}
    fun onRadioOpened() {}
    fun onHotspotAdded() {}
    fun onBeginCheckout() {}
    fun onCatalogManage() {}
    fun onAboutOpened(context: FragmentActivity) {}
    fun onNightModeSwitched(enabled: Boolean) {}
    fun onIssueItemDeleted(item: IssueItem) {}
    fun onHomeFeedOpened() {}
    fun onDownloadedOpened(context: FragmentActivity) {}
    fun onHotspotRemoved() {}
    fun onAllPaymentOptions() {}
    fun onSearchBookTabClick() {}
    fun onSignedUp(method: String) {}
    fun onIssueCheckout(item: IssueItem?) {}
    fun onLibraryOpened() {}
    fun onActionPerformed(action: ActionType) {}
    fun onSearchBookClick(fromResults: Boolean) {}
    fun onSignInForm() {}
    fun onFirstLaunch() {}
    fun onSettingsScreenOpened() {}
    fun onHamburgerMenuClick() {}
    fun onMyLibraryOpened(context: FragmentActivity) {}
    fun onStoreOpened(context: FragmentActivity) {}
    fun onHotspotSelect() {}
    fun onFavoriteAdded(newspaper: Issue) {}
    fun onSettings(section: String) {}
    fun onBooksOpened(context: FragmentActivity) {}
    fun onExploreOpened() {}
    fun onBanner(card: CardType, action: CardAction, context: CardContext) {}
    fun onSession(minutes: Int, isTextToSpeech: Boolean) {}
    fun onShared(contentType: ContentType, title: String) {}
    fun onPublicationsOpened() {}
    fun onBookmarkSaved() {}
    fun onBookLimitMessage() {}
    fun onManageCatalogsScreenOpened() {}
    fun onSignOut() {}
    fun onContentSelected(contentId: String, contentName: String) {}
    fun onListen(context: Activity, newspaper: Issue) {}
    fun onPaymentSelected(item: PurchaseItem, issue: Issue?) {}
    fun onNewsFeedOpened(context: FragmentActivity) {}
    fun onMainScreenOpened(context: Main) {}
    fun onSearch(context: FragmentActivity, term: String, contextName: SearchContext) {}
    fun onCopyShown(copy: String) {}
    fun onPressDisplayOpened(context: FragmentActivity) {}
    fun onOnboardingShown() {}
    fun onCatalog(context: FragmentActivity, path: String) {}
    fun onCookiePermissions(allow: Boolean) {}
    fun onSignUpForm() {}
    fun onIssueOrder(context: FragmentActivity, newspaper: Issue) {}
    fun onArticleTranslated(article: Article) {}
    fun onIssueFlowOpened(context: Activity, newspaper: IssueItem) {}
    fun onNotificationsOpened() {}
    /** The list of all the user's collections was opened. */
    fun onCollectionsOpened() {}
    fun onModeSwitched(enabled: Boolean) {}
    fun onIssueRead(issue: LibraryIssue?) {}
    fun onDownloadRequested(item: LibraryIssue) {}
    fun onMainCreated(context: Main) {}
    fun onIndexChanged(index: Int) {}
    fun onIssueViewed(issue: LibraryIssue?) {}
    fun onCatalogIssueToggled(newspaper: Newspaper, enabled: Boolean) {}
    fun onCatalogIssueViewed(newspaper: Newspaper) {}
    fun onCatalogIssueSaved(newspaper: Newspaper) {}
    fun onSessionStarted() {}
    fun onAppStarted() {}
    fun onAppPaused() {}
    fun onTrialStarted() {}
    fun onSubscriptionStarted() {}
    fun onOnboardingStarted() {}
    fun onLogin() {}
    fun onNavigated(from: String, to: String) {}
    fun onSectionOpened(section: String) {}
    fun onNewspaperOpened(context: Activity, newspaper: LibraryIssue) {}
    fun onViewerOpened(context: NewspaperView, newspaper: LibraryIssue) {}
    fun onIssueNavigated(issueCid: String, issueDate: String, to: String, from: String) {}
    fun onReadingEnded() {}
    fun onTextCopied(copy: String) {}
    fun onContentViewed(content: Content, title: String) {}
    fun onNewspaperFavorited(context: FragmentActivity, newspaper: Newspaper) {}
    fun onNewspaperShared(context: Activity, newspaper: Newspaper) {}
    fun onSearchOpened() {}
    /** A results tab of the search screen ("publications", "articles", "interests", "books"). */
    fun onSearchTabSelected(tab: String) {}
    /** A results page picked from the search screen's menu, named as for [onSearchTabSelected]. */
    fun onSearchMenuSelected(tab: String) {}
    fun onSearchSuggestionSelected() {}
    /** An article was opened from the search results, all of them when [allResults], else the preview. */
    fun onSearchResultOpened(allResults: Boolean) {}
    /** The user entered or left the search. */
    fun onSearchActiveChanged(active: Boolean) {}
    /** An interest was picked to open as a home feed section, from the menu or elsewhere. */
    fun onInterestSelected(fromMenu: Boolean) {}
    fun onDarkModeToggled(enabled: Boolean) {}
    fun onNotificationsToggled(enabled: Boolean) {}
    fun onMethodCalled(method: String) {}
    fun onUpdateChecked() {}
    fun onPathOpened(context: FragmentActivity, path: String) {}
    fun onItemSelected(item: ContentItem, newspaper: Newspaper?) {}
    fun onSelectionMade(selection: String) {}
    fun onFlowCompleted(completed: Boolean, to: String, from: String, flowType: DownloadFlowType) {}
    fun onFlowStarted(to: String, from: String, flowType: DownloadFlowType) {}
    fun onContentEvent(contentId: String, contentName: String) {}
    fun onFragmentCreated(context: FragmentActivity) {}
    fun onFragmentAttached(context: FragmentActivity) {}
    fun onFragmentViewCreated(context: FragmentActivity) {}
    fun onFragmentStarted(context: FragmentActivity) {}
    fun onFragmentResumed(context: FragmentActivity) {}
    fun onFragmentPaused(context: FragmentActivity) {}
    fun onFragmentStopped(context: FragmentActivity) {}
    fun onFragmentDestroyed(context: FragmentActivity) {}
    fun onFragmentDetached(context: FragmentActivity) {}
    fun onHomeOpened() {}
    fun onSearchPerformed(context: Activity, type: String, term: String) {}
    fun onSearchTerm(context: Activity, term: String) {}
    fun trackAppOpened() {}
    fun trackEmpty() {}
    fun trackReplicaPage(item: LibraryItem?) {}
    fun trackItem(item: LibraryItem) {}
    fun trackEmptyReplica(item: LibraryItem?) {}
    fun trackShared(content: ShareContent, title: String) {}
    fun trackTranslate(from: String, to: String) {}
    fun trackThreshold10IssuesOpen() {}
    fun trackThreshold30ArticlesFeed() {}
    fun trackThreshold10ArticlesFeed() {}
    fun trackEmailPermission(permission: String, id: Boolean) {}
    fun trackAutoTranslationOn(enabled: Boolean) {}
    fun trackAutoTranslationPair(enabled: Boolean, to: String, from: String, flowType: DownloadFlowType) {}
    fun trackAutoTranslationPairRemove(to: String, from: String, flowType: DownloadFlowType) {}
    fun trackAutoTranslationPairPopUp(action: AutoTranslationPopUpAction) {}
    fun trackTranslatedIssue(issueCid: String, issueDate: String, to: String, from: String) {}
    fun trackSingleIssuePurchased() {}
    fun trackBundleSubscriptionPurchased() {}
    fun trackPremiumSubscriptionPurchased() {}
    fun trackTrialSubscriptionStarted() {}
    fun trackBookmarkChanged(article: Article) {}
    fun trackAccountDelete(deleted: Boolean) {}
    fun trackSearchActivated(context: Activity, term: String) {}
    fun trackSearchDropdownClicked(context: Activity, type: String, term: String) {}
    fun trackMainMenuSelection(selection: String) {}
    fun trackLogin(service: Service, method: String) {}
    fun trackSignUp(method: String) {}
    fun trackAuthSignUpScreen() {}
    fun trackSignupForm() {}
    fun trackSigninForm() {}
    fun trackIssueDateChanged(checkedId: Int) {}
    fun trackMediaAction(mediaType: app.article.Adget.MediaType, action: String, provider: String?, category: String?, label: String?) {}
    fun trackPaymentRestore(contentId: String, contentName: String) {}
    fun trackIssueOrderScreen(context: FragmentActivity, newspaper: Issue) {}
    fun trackReplicaScreen(context: NewspaperView, newspaper: LibraryItem) {}
    fun trackCatalogScreen(context: FragmentActivity, path: String) {}
    fun trackBookmarksScreen(context: FragmentActivity, collection: Collection) {}
    fun trackExplorePublicationDetailsScreen(context: FragmentActivity) {}
    fun trackSearchScreen(context: FragmentActivity, term: String, contextName: SearchSection) {}
    fun trackIssueFlowScreen(context: Activity, newspaper: LibraryItem) {}
    fun trackListenScreen(context: Activity, newspaper: Issue) {}
    fun trackArticleTextScreen(context: Activity, article: Article) {}
    fun trackCommentsScreen(context: Activity, article: Article) {}
    fun trackStoriesNavigation(navigationType: String, direction: String, article: Article, time: Article?, show: Boolean) {}
    fun trackSettingsScreen(section: String) {}
    fun trackAccountsScreen() {}
    fun trackAutoDownloadSwitched(newspaper: Issue, set: Boolean) {}
    fun trackSubscribeToReadButton(copy: String) {}
    fun trackEcommercePurchase(revenue: Double, currency: String) {}
    fun trackSourceAndFeed() {}
    fun trackPaymentOptions() {}
    fun trackAddToCart(item: CartItem, issue: Issue?) {}
    fun trackFavoriteAdded(newspaper: Issue) {}
    fun trackFavoriteRemoved(newspaper: Issue) {}
    fun trackBanner(card: BannerCard, action: BannerAction, context: BannerContext) {}
    /** The screen that fed this tracker is gone: drop what the tracker subscribed to for it. */
    fun clearSubscriptions() {}
}
