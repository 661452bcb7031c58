/*
 * Sends page-view events for three listener callbacks (replica opened, article navigated, catalog
 * opened) and ignores most of the others. Those three callbacks call SpoorTracker.trackScreen,
 * which runs a PostEventTask on the io scheduler. The session fields spoorId and serviceName live
 * on the shared Spoor instance. initSession sets them when the listener is constructed and again
 * on each service change or enable/disable event, and PostEventTask reads them when it runs.
 * Spoor.instance must exist before construction, because initSession throws otherwise. The
 * download and custom-event callbacks defer to the interface's default implementations.
 */
package app.analytics4

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEventListener
import app.article.Article
import app.startup.Cache
import app.events.ServiceChangedEvent
import app.events.ServiceEnabledChanged
import app.library.LibraryItem
import bus.EventBus
import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.ServiceManager
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import fu.Schedulers
import java.util.UUID
import logging.Logger
import functional.Consumer
import qt.ConsumerSingleObserver
import spoor.Spoor
import wt.SingleFromCallable

/**
 * The subscribe calls in init and trackScreen discard their returned handles, and this annotation
 * silences the lint check for that.
 */
@SuppressLint("CheckResult")
class AnalyticsListener(context: Context, val generalInfo: Cache, val serviceManager: ServiceManager) : AnalyticsEventListener
{

    // Used only to rebuild the session, because trackScreen lives in the companion and is called
    // without an instance.
    private val tracker: SpoorTracker

    init
    {
        // Must be assigned before initSession runs, and before either subscription can fire
        // initSession.
        tracker = SpoorTracker(generalInfo, serviceManager)

        // set up the session when the listener is created
        tracker.initSession()

        // recreate session if service was changed
        EventBus.observe(ServiceChangedEvent::class.java)
            .subscribe { tracker.initSession() }

        // recreate session if service was enabled/disabled
        EventBus.observe(ServiceEnabledChanged::class.java)
            .subscribe { tracker.initSession() }
    }

    // Owns the session setup on the shared Spoor instance, which later tasks read when they build
    // each event.
    private class SpoorTracker(private val generalInfo: Cache, private val serviceManager: ServiceManager)
    {
        /**
         * Also runs from the EventBus subscribers, so a throw here surfaces inside those
         * subscriptions rather than in the constructor.
         */
        fun initSession()
        {
            // The id is a name-based UUID of the deviceId bytes, so the same device always gets
            // the same spoorId across sessions and restarts; a null Spoor.instance throws instead.
            Spoor.instance?.let { spoor ->
                spoor.spoorId = UUID.nameUUIDFromBytes(generalInfo.deviceId
                    ?.toByteArray(Charsets.UTF_8)).toString()
                // The service name stays null when no current service is set, and it is sent as
                // such.
                spoor.serviceName = serviceManager.getCurrentService()?.getName()
            } ?: throw RuntimeException("Spoor is not initialized")
        }

        companion object
        {
            // Returns at once, with the callable running on an io thread. Success is ignored, and
            // any throw from PostEventTask, such as a missing Spoor instance, reaches ErrorLogger.
            fun trackScreen(screen: String, term: String?)
            {
                SingleFromCallable(PostEventTask(screen, term))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        ConsumerSingleObserver<Unit>(Consumer(NoOpUnitConsumer), Consumer(ErrorLogger)))
            }

            // Success consumer for the Unit result, which carries nothing to act on.
            private object NoOpUnitConsumer: Function1<Unit, Unit>
            {
                override fun invoke(value: Unit)
                {
                }
            }

            // Error consumer that only logs, so a failed event is dropped without a retry.
            private object ErrorLogger: Function1<Throwable, Unit>
            {
                override fun invoke(error: Throwable)
                {
                    Logger.d(error)
                }
            }
        }
    }

    // The item is not inspected; every replica open posts the same screen with no term.
    override fun onReplicaOpened(item: LibraryItem?)
    {
        SpoorTracker.trackScreen("replica", null)
    }

    override fun onNewspaperViewed(newspaper: Issue)
    {
    }

    override fun onSearchCleared()
    {
    }

    override fun onContextPaused(context: FragmentActivity)
    {
    }

    override fun onServiceCalled(service: Service, method: String)
    {
    }

    override fun onCounterChanged(count: Int)
    {
    }

    override fun onPurchaseAmount(amount: Double, currency: String)
    {
    }

    override fun onCollectionOpened(context: FragmentActivity, collection: Collection)
    {
    }

    override fun onSelectionChanged(selection: String)
    {
    }

    override fun onFilterCleared()
    {
    }

    override fun onSearchStarted()
    {
    }

    override fun onMenuOpened()
    {
    }

    override fun onHomeOpened(context: FragmentActivity)
    {
    }

    override fun onFlagChanged(enabled: Boolean)
    {
    }

    override fun onFlagToggled(enabled: Boolean)
    {
    }

    override fun onItemSelected(item: LibraryItem)
    {
    }

    override fun onLayoutChanged()
    {
    }

    override fun onLibraryOpened(context: FragmentActivity)
    {
    }

    override fun onNavigationOpened()
    {
    }

    override fun onOptionsOpened()
    {
    }

    override fun onChangeStr(from: String, to: String)
    {
    }

    override fun onMethodSelected(method: String)
    {
    }

    override fun onPermissionResult(permission: String, granted: Boolean)
    {
    }

    override fun onArticleNavigated(navigationType: String, direction: String, article: Article, previousArticle: Article?, fromUser: Boolean)
    {
        // The article id is sent as the term; the navigation type, direction and previous article
        // are not sent.
        SpoorTracker.trackScreen("article", article.id)
    }

    override fun onAccountOpened(context: FragmentActivity)
    {
    }

    override fun onNewspaperToggled(newspaper: Issue, enabled: Boolean)
    {
    }

    override fun onArticleOpened(context: Activity, article: Article)
    {
    }

    override fun onItemRemoved(item: LibraryItem?)
    {
    }

    override fun onAction(action: AnalyticsEventListener.Action)
    {
    }

    override fun onBack()
    {
    }

    override fun onRefreshed()
    {
    }

    override fun onSettingsOpened(context: FragmentActivity)
    {
    }

    override fun onSignInOpened(context: FragmentActivity)
    {
    }

    override fun onExited()
    {
    }

    override fun onNewspaperDownloaded(newspaper: Issue)
    {
    }

    override fun onSection(section: String)
    {
    }

    override fun onSubscriptionsOpened(context: FragmentActivity)
    {
    }

    override fun onSettingsChanged()
    {
    }

    override fun onCard(card: AnalyticsEventListener.Card, action: AnalyticsEventListener.CardAction, context: AnalyticsEventListener.CardContext)
    {
    }

    override fun onSyncCompleted()
    {
    }

    override fun onTerm(context: Activity, term: String)
    {
    }

    override fun onContent(content: AnalyticsEventListener.Content, title: String)
    {
    }

    override fun onLoggedIn()
    {
    }

    override fun onContentNamed(contentId: String, contentName: String)
    {
    }

    override fun onNewspaperOpened(context: Activity, newspaper: Issue)
    {
    }

    override fun onItemClicked(item: AnalyticsEventListener.ListItem, newspaper: Issue?)
    {
    }

    override fun onHelpOpened(context: FragmentActivity)
    {
    }

    override fun onMainOpened(context: Main)
    {
    }

    override fun onSearch(context: FragmentActivity, term: String, contextName: AnalyticsEventListener.SearchSection)
    {
    }

    override fun onDownloadStarted(enabled: Boolean, name: String?, value: String?, flowType: AnalyticsEventListener.DownloadFlowType?)
    {
        // Only the interface's default behaviour runs; this listener adds nothing for download
        // starts.
        super.onDownloadStarted(enabled, name, value, flowType)
    }

    override fun onNewspaperViewOpened(context: NewspaperView, newspaper: LibraryItem)
    {
    }

    override fun onCopy(copy: String)
    {
    }

    override fun onSearchTyped(context: Activity, type: String, term: String)
    {
    }

    override fun onFeedOpened(context: FragmentActivity)
    {
    }

    override fun onDownloadFinished(name: String?, value: String?, flowType: AnalyticsEventListener.DownloadFlowType?)
    {
        // Same as for download start: the default handles it and nothing is posted to Spoor.
        super.onDownloadFinished(name, value, flowType)
    }

    // The catalog path is not sent; each catalog open posts the bare "catalog" screen.
    override fun onCatalogOpened(context: FragmentActivity, path: String)
    {
        SpoorTracker.trackScreen("catalog", null)
    }

    override fun onTutorialShown()
    {
    }

    override fun onNewspaperSelected(context: FragmentActivity, newspaper: Issue)
    {
    }

    override fun onArticleAdded(article: Article)
    {
    }

    override fun onItemOpened(context: Activity, newspaper: LibraryItem)
    {
    }

    override fun onCustomEvent(category: String?, action: String?, label: String?, value: String?)
    {
        // The custom event's fields go only to the interface default, not to the page-view
        // endpoint.
        super.onCustomEvent(category, action, label, value)
    }

    override fun onSignedOut()
    {
    }

    override fun onArticleShared(context: Activity, article: Article)
    {
    }
}
