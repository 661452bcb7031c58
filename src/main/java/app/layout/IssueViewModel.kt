package app.layout

import android.text.format.DateFormat
import androidx.lifecycle.ViewModel
import app.core.ContextHolder
import app.core.OrderHelper
import app.di4.PressReaderApp
import app.library2.MyLibraryGroupItem
import app.search.LatestIssuesRepository
import app.thumbnail.NewspaperThumbnailItem
import com.evsanor.pressreader.android.core.catalog.Issue
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * State of the order screen ([OemOrderFragment]): the publication ([newspaper]) and the order
 * being made ([orderState]), and the streams the screen's views follow. [newspaper] and
 * [orderState] are set by the screen before the other members are used.
 */
class IssueViewModel(val dateFormatWrapper: ContextHolder) : ViewModel() {

    lateinit var newspaper: Issue
    lateinit var orderState: OrderHelper.OrderState

    /** The same order state, under the name the calendar and switch listeners read. */
    val result: OrderHelper.OrderState
        get() = orderState

    var thumbnailWidth = 0
    var thumbnailHeight = 0
    var baseUrl = ""

    /** The activity's download controller, held while the screen is shown. */
    val activityListener = AtomicReference<CalendarRefreshTask?>()

    /** The issues of each service and publication, for the calendar. */
    val scheduler = LatestIssuesRepository()

    /** The calendar's subscription to [scheduler]'s issues, disposed before a new one is made. */
    var downloadJob: AtomicReference<io.reactivex.disposables.Disposable>? = null

    val radioSupported = gu.a_2<Boolean>()
    val ixnoTorEnabled = gu.a_2<Boolean>()
    val calendarVisible = gu.a_2<Boolean>()
    val orderButtonEnabled = gu.a_2<Boolean>()
    val isLoadingSubject = gu.a_2.r(false)
    val isSavingSubject = gu.a_2.r(false)
    val isDownloadingSubject = gu.a_2<Boolean>()
    val progressUpdates = gu.a_2<MyLibraryGroupItem>()
    val downloadState = gu.a_2<NewspaperDownloadProgress.State>()
    val progressReset = gu.b_2<Boolean>()
    val errors = gu.b_2<String>()
    val issueDateChanges = gu.b_2<IssueDateInfo>()
    val issueUpdates = gu.b_2<Issue>()

    /** Subscriptions of the thumbnails built by [thumbnailModel]. */
    private val thumbnailSubscriptions = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun onCleared() {
        downloadJob?.let { nt.b_2.dispose(it) }
        downloadJob = null
        thumbnailSubscriptions.dispose()
    }

    fun setLoading(loading: Boolean) {
        isLoadingSubject.c(loading)
        updateOrderState()
    }

    fun setSavingFlag(saving: Boolean) {
        isSavingSubject.c(saving)
        updateOrderState()
    }

    /** The date picked for the order: the one chosen in the calendar, else the publication's. */
    val selectedDate: Date?
        get() = orderState.issueDate?.date ?: newspaper.issueDate

    /** The order can be made once a date is picked and nothing is loading or being saved. */
    fun updateOrderState() {
        val busy = isLoadingSubject.s() == true || isSavingSubject.s() == true
        orderButtonEnabled.c(!busy && this::orderState.isInitialized && this::newspaper.isInitialized && selectedDate != null)
    }

    /**
     * Looks the picked issue up in the library and publishes its item and download state; an
     * issue not in the library has no state.
     */
    fun updateDownloadState() {
        val item = PressReaderApp.getInstance().getSubscriptionManager()
            .findByIssueIdAndDate(newspaper.cid, selectedDate)
        if (item == null) {
            downloadState.c(NewspaperDownloadProgress.State.None)
            return
        }
        progressUpdates.c(MyLibraryGroupItem(item))
        downloadState.c(
            when {
                item.isDownloaded() -> NewspaperDownloadProgress.State.Ready
                item.isDownloading -> NewspaperDownloadProgress.State.Downloading
                else -> NewspaperDownloadProgress.State.Cloud
            }
        )
    }

    /**
     * Starts the picked issue's download, or pauses the one running; nothing happens while the
     * screen has no download controller.
     */
    fun toggleDownload() {
        val controller = activityListener.get() ?: return
        controller.openIssueFromCatalog(newspaper, selectedDate, orderState.service, 2, true, false, false)
        updateDownloadState()
    }

    /**
     * Orders the picked issue, downloads it and opens it in the reader; access is asked for at
     * once, as a tapped issue of the details screen asks for it.
     */
    fun order() {
        val controller = activityListener.get() ?: return
        controller.openIssueFromCatalog(newspaper, selectedDate, orderState.service, 1, true, true, true)
        updateDownloadState()
    }

    /** Picks [date] for the order and tells the screen. */
    fun selectDate(date: Date) {
        val info = IssueDateInfo(date)
        orderState.issueDate = info
        newspaper.issueDate = date
        updateOrderState()
        updateDownloadState()
        issueDateChanges.c(info)
    }

    /** The weekday abbreviation, a comma, then the device's medium date format. */
    val dateLabel: String
        get() {
            val date = selectedDate ?: return ""
            return SimpleDateFormat("EEE", Locale.getDefault()).format(date) + ", " +
                DateFormat.getMediumDateFormat(dateFormatWrapper.context).format(date)
        }

    /**
     * The thumbnail of the picked issue; its subscriptions end when [subscription] is cleared.
     */
    fun thumbnailModel(subscription: io.reactivex.disposables.CompositeDisposable): NewspaperThumbnailItem {
        subscription.add(io.reactivex.disposables.Disposables.fromAction { thumbnailSubscriptions.clear() })
        return NewspaperThumbnailItem(newspaper, thumbnailSubscriptions, baseUrl, 0, 0, NewspaperFilter.Mode.All)
    }

    fun createIssue(subscription: io.reactivex.disposables.CompositeDisposable): NewspaperThumbnailItem =
        thumbnailModel(subscription)
}
