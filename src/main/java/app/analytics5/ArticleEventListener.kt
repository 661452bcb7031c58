/*
 * Turns two analytics events, an issue read and a download request, into requests sent through
 * ArticleRequestService, each only when its flag in the tracking configuration is on. For either
 * event the configuration is fetched again, the flag is checked in the subscription callback, then
 * buildRequest makes a request tagged with an action name and send dispatches it. A failed
 * configuration fetch is swallowed, so nothing goes out. All other callbacks have empty bodies.
 */
package app.analytics5

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEventListener
import app.article.Article
import app.library3.Issue
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

/**
 * Holds no state of its own beyond the two injected collaborators: the repository decides whether
 * tracking happens, and the service builds and sends the requests.
 */
class ArticleEventListener(
    private val config: KymAnalyticsConfigRepository,
    private val service: ArticleRequestService
) : AnalyticsEventListener {

    // Sends a "read" request carrying the issue's sequence number when read tracking is enabled.
    override fun onIssueRead(issue: Issue?) {
        // The configuration is requested on every call rather than cached here; the empty error
        // handler means a failed fetch silently drops this read event.
        config.getConfig()
            .subscribe({ trackingConfig ->
                if (trackingConfig.readTrackEnable) {
                    // A null issue still triggers the configuration fetch but sends nothing.
                    issue?.let {
                        // apply adds the extra parameter to the request built with action "read"
                        // before send receives it, so the parameter is part of what is sent.
                        service.send(service.buildRequest(it, "read").apply {
                            // The version is passed as its string form, for example 3 becomes "3".
                            addParameter(it.issueVersion.toString())
                        })
                    }
                }
            }, { })
    }

    /**
     * Unlike onIssueRead, the item is non-null and the request carries no extra parameter, only
     * the "download" action from buildRequest.
     */
    override fun onDownloadRequested(item: Issue) {
        config.getConfig()
            .subscribe({ trackingConfig ->
                if (trackingConfig.downloadTrackEnable) {
                    service.send(service.buildRequest(item, "download"))
                }
            }, { })
    }

    /**
     * This and every override below has an empty body, so these events reach this listener but
     * never touch the config or the service.
     */
    override fun onMainCreated(context: Main) {}

    override fun onIndexChanged(index: Int) {}

    override fun onIssueViewed(issue: Issue?) {}

    override fun onCatalogIssueToggled(newspaper: Newspaper, enabled: Boolean) {}

    override fun onCatalogIssueViewed(newspaper: Newspaper) {}

    override fun onCatalogIssueSaved(newspaper: Newspaper) {}

    override fun onSessionStarted() {}

    override fun onAppStarted() {}

    override fun onAppPaused() {}

    override fun onTrialStarted() {}

    override fun onSubscriptionStarted() {}

    override fun onOnboardingStarted() {}

    override fun onPurchase(price: Double, currency: String) {}

    override fun onLogin() {}

    override fun onLogout() {}

    override fun onNavigated(from: String, to: String) {}

    override fun onSectionOpened(section: String) {}

    override fun onCollectionOpened(context: FragmentActivity, collection: Collection) {}

    /**
     * Opening a newspaper is not counted as a read here; only onIssueRead sends the "read"
     * request.
     */
    override fun onNewspaperOpened(context: Activity, newspaper: Issue) {}

    override fun onViewerOpened(context: NewspaperView, newspaper: Issue) {}

    override fun onIssueNavigated(issueCid: String, issueDate: String, to: String, from: String) {}

    override fun onReadingEnded() {}

    override fun onArticleOpened(context: Activity, article: Article) {}

    override fun onArticleAdded(article: Article) {}

    override fun onArticleNavigated(
        navigationType: String,
        direction: String,
        article: Article,
        target: Article?,
        swiped: Boolean
    ) {}

    override fun onArticleShared(context: Activity, article: Article) {}

    override fun onTextCopied(copy: String) {}

    override fun onContentViewed(content: AnalyticsEventListener.Content, title: String) {}

    override fun onNewspaperFavorited(context: FragmentActivity, newspaper: Newspaper) {}

    override fun onNewspaperShared(context: Activity, newspaper: Newspaper) {}

    override fun onLibraryOpened() {}

    override fun onSearchOpened() {}

    override fun onSearch(
        context: FragmentActivity,
        term: String,
        contextName: AnalyticsEventListener.SearchSection
    ) {}

    override fun onSettingsOpened() {}

    override fun onDarkModeToggled(enabled: Boolean) {}

    override fun onNotificationsToggled(enabled: Boolean) {}

    override fun onMethodCalled(method: String) {}

    override fun onServiceCalled(service: Service, method: String) {}

    override fun onPermissionResult(permission: String, granted: Boolean) {}

    override fun onUpdateChecked() {}

    override fun onAction(action: AnalyticsEventListener.Action) {}

    override fun onPathOpened(context: FragmentActivity, path: String) {}

    override fun onItemSelected(item: AnalyticsEventListener.ContentItem, newspaper: Newspaper?) {}

    override fun onCardAction(
        card: AnalyticsEventListener.Card,
        action: AnalyticsEventListener.CardAction,
        context: AnalyticsEventListener.CardContext
    ) {}

    override fun onSelectionMade(selection: String) {}

    /**
     * Download flow start and completion are ignored; only onDownloadRequested reports downloads.
     */
    override fun onFlowCompleted(
        completed: Boolean,
        to: String,
        from: String,
        flowType: AnalyticsEventListener.DownloadFlowType
    ) {}

    override fun onFlowStarted(to: String, from: String, flowType: AnalyticsEventListener.DownloadFlowType) {}

    override fun onRefresh() {}

    override fun onContentEvent(contentId: String, contentName: String) {}

    override fun onFragmentCreated(context: FragmentActivity) {}

    override fun onFragmentAttached(context: FragmentActivity) {}

    override fun onFragmentViewCreated(context: FragmentActivity) {}

    override fun onFragmentStarted(context: FragmentActivity) {}

    override fun onFragmentResumed(context: FragmentActivity) {}

    override fun onFragmentPaused(context: FragmentActivity) {}

    override fun onFragmentStopped(context: FragmentActivity) {}

    override fun onFragmentDestroyed(context: FragmentActivity) {}

    override fun onFragmentDetached(context: FragmentActivity) {}

    override fun onHomeOpened() {}

    override fun onSearchPerformed(context: Activity, type: String, term: String) {}

    /**
     * Search terms, like all events after onDownloadRequested, are neither checked against the
     * configuration nor sent.
     */
    override fun onSearchTerm(context: Activity, term: String) {}
}
