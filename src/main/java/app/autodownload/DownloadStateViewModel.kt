/*
 * Derives a download State for one catalog item and keeps it in stateRelay, which is seeded from
 * defaultState(). Three event-bus subscriptions, each passed to subscriptions.b, recompute the
 * state. Two of them take Event objects about this same item and map their item through stateOf.
 * The third reacts to a library ChangeEvent by re-running the lookup in defaultState. stateOf
 * picks a status from the issue's flags in a fixed priority order, and onClick hands the current
 * relay value to the supplied callback.
 */
package app.autodownload

import android.app.Activity
import android.view.View
import app.article.actions2.ArticleImageCallback
import app.book.Book
import app.bus.EventBus
import app.catalog.loaders.EventConsumer
import app.catalog4.CatalogRepository
import app.cloud.ParCloudCatalogItem
import app.core.CatalogItem
import app.di4.PressReaderApp
import app.events.Event
import app.library2.ConsumerAdapter
import app.library2.ForwardConsumer
import app.library3.Issue
import app.library3.MyLibraryCatalog
import app.library4.LibraryBookItem
import navigation.NavigationController
import com.evsanor.pressreader.android.core.catalog.Issue as Document
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress.Status

class DownloadStateViewModel(
    val newspaper: CatalogItem,
    subscriptions: lt.a_2,
    val downloadManager: CatalogRepository?,
    val onClick: (Activity, View, State) -> Unit
) {

    /**
     * Holds the last download progress read from an issue; only stateOf writes it, and only in its
     * Downloading branch.
     */
    var progress = 0

    val stateRelay: gu.a_2<State> = gu.a_2.r(defaultState())

    init {
        // Cloud and library-book items match by cid only, all others by cid and issue date
        subscriptions.b(st.k_2(EventBus.observe(Event::class.java), androidx.core.app.c_2 { event: Event ->
            val item = event.item
            if (item is ParCloudCatalogItem || item is LibraryBookItem) {
                item.cid == newspaper.cid
            } else {
                item.cid == newspaper.cid && event.item.issueDate == newspaper.issueDate
            }
        }).j(ConsumerAdapter(1) { event ->
            stateRelay.c(stateOf((event as Event).item))
        }))

        // This second subscription uses the same cid and issue-date filter as the first one; only
        // the filter and consumer wrapper classes differ.
        subscriptions.b(st.k_2(EventBus.observe(Event::class.java),
            ArticleImageCallback { event: Event ->
                val item = event.item
                if (item is ParCloudCatalogItem || item is LibraryBookItem) {
                    item.cid == newspaper.cid
                } else {
                    item.cid == newspaper.cid && event.item.issueDate == newspaper.issueDate
                }
            }).j(EventConsumer(1) { event: Event ->
                stateRelay.c(stateOf(event.item))
            })
        )
        // Any library catalog change recomputes the state from a fresh lookup rather than from an
        // event's item.
        subscriptions.b(EventBus
            .observe(MyLibraryCatalog.ChangeEvent::class.java)
            .j(ForwardConsumer(1) { stateRelay.c(defaultState()) }))
    }

    fun stateOf(item: Issue?): State {
        // A missing issue is reported as Stopped and not a sample.
        item ?: return State(item, Status.Stopped, false)
        with(item) {
            // Order matters because the first true test wins: failed beats ready, and ready beats
            // stopped. For example, an issue that is both stopped and in the cloud reports
            // Stopped, because isStopped is checked before the cloud test.
            return when {
                isFailed -> State(this, Status.Error, false)
                isReady() -> State(this, Status.Ready, isSample)
                isStopped -> State(this, Status.Stopped, isSample)
                isDownloading -> State(
                        this,
                        Status.Downloading,
                        isSample
                ).also {
                    // The progress is saved as a side effect while the Downloading state is built.
                    this@DownloadStateViewModel.progress = downloadProgress.get()
                }
                // A library book also counts as Cloud when downloadManager reports it cached; if
                // downloadManager is null, that test is false.
                isInCloud() || isCloudAvailable() || (this is LibraryBookItem && downloadManager?.isCached(this) == true) -> State(this, Status.Cloud, isSample)
                else -> State(this, Status.Stopped, isSample)
            }
        }
    }

    /**
     * Looks the issue up by a key chosen from the item's type: cloud items by issueKey(),
     * documents by "doc_id_" plus documentId, library books by prefKey, books by "book_id_" plus
     * cid, and all others by cid and issue date.
     */
    fun defaultState(): State {
        return when {
            newspaper is ParCloudCatalogItem -> stateOf(
                    PressReaderApp.instance.subscriptionManager.findByKey(newspaper.issueKey())
            )
            newspaper is Document && newspaper.type == Document.PublicationType.Document -> stateOf(PressReaderApp.instance.subscriptionManager.findByKey(
                    newspaper.takeIf { it.type == Document.PublicationType.Document }
                            ?.let { "doc_id_" + newspaper.documentId }
            ))
            newspaper is LibraryBookItem -> stateOf(PressReaderApp.instance.subscriptionManager.findByKey(newspaper.prefKey))
            newspaper is Book -> stateOf(PressReaderApp.instance.subscriptionManager.findByKey("book_id_" + newspaper.cid))
            else -> stateOf(
                    PressReaderApp.instance.subscriptionManager.findByIssueIdAndDate(newspaper.cid, newspaper.issueDate)
            )
        }
    }

    /** The item whose state is held. */
    val item: CatalogItem get() = newspaper

    /** A tap on [view]: runs [onClick] with the view's activity and the current state. */
    fun onClick(view: View) {
        // If no activity can be resolved from the view, the tap does nothing.
        val activity = NavigationController.getActivity(view.context) ?: return
        onClick.invoke(activity, view, stateRelay.s())
    }

    /**
     * item is null when the lookup found nothing.
     */
    data class State(val item: Issue?, val status: Status, val isSample: Boolean)
}
