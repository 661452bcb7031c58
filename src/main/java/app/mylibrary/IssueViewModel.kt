/*
 * Tracks one catalog issue for a view, and the view reads everything from the subjects.
 * loadLibraryItem, download and refreshDownloadState push new values into them. The download state
 * comes from the subscription manager's local item or, failing that, from the download cache's
 * cached keys, and is emitted on progressSubject. newspaper and result are lateinit, so they must
 * be assigned before any method that reads them, or Kotlin throws
 * UninitializedPropertyAccessException. onCleared disposes the pending download job, releases the
 * container and disposes the collected subscriptions.
 */
package app.mylibrary

import android.text.TextUtils
import android.text.format.DateFormat
import androidx.lifecycle.ViewModel
import app.core.ContextHolder
import app.core.NetworkUtils
import app.core.OrderHelper
import app.di4.PressReaderApp
import app.banners.CatalogController
import app.library.MyLibraryItemListener
import app.library2.MyLibraryGroupItem
import app.thumbnail.NewspaperThumbnailItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.core.catalog.Issue as CatalogIssue
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Locale

class IssueViewModel(val dateFormatWrapper: ContextHolder): ViewModel() {
    private val _container = app.di3.KodeinContainerHolder(0, 3)
    lateinit var newspaper: CatalogIssue
    lateinit var result: OrderHelper.OrderState
    val downloadCache = CatalogController()
    var filterFrom = 0
    var filterTo = 0
    /**
     * Attached to the download controller in loadLibraryItem, so each controller update recomputes
     * the download state and marks the issue as in the cloud. It hands back the last group item
     * emitted, or null before loadLibraryItem has run.
     */
    val listener = object : MyLibraryItemListener {
        override fun onUpdated() {
            refreshDownloadState()
            isCloudSubject.onNext(true)
        }

        override fun getMyLibraryGroupItem(): MyLibraryGroupItem? {
            return libraryItemSubject.value
        }
    }

    val baseUrlSubject = PublishSubject.create<String>()
    var baseUrl = ""
    @JvmField
    val issueDateSubject = PublishSubject.create<IssueDateInfo>()
    val disposables = CompositeDisposable()
    var downloadJob: Disposable? = null

    val isReadySubject = BehaviorSubject.create<Boolean>()
    val isDownloadingSubject = BehaviorSubject.create<Boolean>()
    val isSavingSubject = BehaviorSubject.create<Boolean>()
    val isLoadingSubject = BehaviorSubject.create<Boolean>()
    val isBusySubject = BehaviorSubject.create<Boolean>()
    val libraryItemSubject = BehaviorSubject.create<MyLibraryGroupItem>()

    val progressSubject = BehaviorSubject.create<NewspaperDownloadProgress.State>()
    val isCloudSubject = BehaviorSubject.create<Boolean>()

    override fun onCleared() {
        val downloadJob = this.downloadJob
        if (downloadJob != null) {
            downloadJob.dispose()
            this.downloadJob = null
        }
        _container.release()
        disposables.dispose()
    }

    fun createThumbnail(subscription: CompositeDisposable): NewspaperThumbnailItem {
        return NewspaperThumbnailItem(newspaper, subscription, baseUrl, filterFrom, filterTo, NewspaperFilter.Mode.All)
    }

    fun getDateLabel(): String {
        val df = SimpleDateFormat("EEE", Locale.getDefault())
        // A missing publish date gives an empty label; otherwise the short weekday in the default
        // locale precedes the context's medium date, joined by a comma and a space.
        val publishDate = newspaper.publishDate ?: return ""
        return df.format(publishDate) + ", " + DateFormat.getMediumDateFormat(dateFormatWrapper.context).format(publishDate)
    }

    fun loadLibraryItem() {
        // The lookup result, which may be null, is wrapped and emitted before the controller is
        // attached, so the listener's getMyLibraryGroupItem already sees it; with no controller
        // the item is emitted but never attached.
        val item = MyLibraryGroupItem(PressReaderApp.getInstance().subscriptionManager.findByIssueIdAndDate(result.issuePrefix, result.issueDate?.date))
        libraryItemSubject.onNext(item)
        downloadCache.controller?.attach(item, listener)
    }

    fun downloadIssue(position: Int, keepOffline: Boolean) = download(position, keepOffline)

    fun download(position: Int, keepOffline: Boolean) {
        // Without a controller nothing is opened and no state is emitted.
        val controller = downloadCache.controller ?: return
        controller.openIssueFromCatalog(newspaper, result.issueDate?.date, result.service, position, keepOffline, false, false)
        isCloudSubject.onNext(true)
        refreshDownloadState()
    }

    fun refreshDownloadState() {
        // Busy is raised on every call but lowered here only in the Downloading case below.
        isBusySubject.onNext(true)
        var state: NewspaperDownloadProgress.State
        val item = PressReaderApp.getInstance().subscriptionManager.findByIssueIdAndDate(result.issuePrefix, result.issueDate?.date)
        // A local item maps to Ready, Cloud or Downloading, checked in that
        // order.
        if (item != null) {
            state = if (item.isReady()) NewspaperDownloadProgress.State.Ready else if (item.isInCloud()) NewspaperDownloadProgress.State.Cloud else NewspaperDownloadProgress.State.Downloading
        } else {
            // No usable local item: look the issue up in the cloud cache
            val localCode = result.issuePrefix

            val issueDate = result.issueDate?.date
            var isInCloud = false
            // The cache key is the issue prefix followed directly by the issue date in the cache's
            // date format; an empty prefix or a missing date counts as not cached, giving None.
            if (!TextUtils.isEmpty(localCode) && issueDate != null) {
                isInCloud = downloadCache.cachedKeys.contains(localCode + downloadCache.dateFormat.format(issueDate))
            }

            state = if (isInCloud) NewspaperDownloadProgress.State.Cloud else NewspaperDownloadProgress.State.None
        }
        if (state === NewspaperDownloadProgress.State.Downloading) {

            val item = libraryItemSubject.value
            // && binds tighter than ||, so busy is cleared when there is no group item, or it
            // wraps no item, or that item is neither downloaded nor downloadable while the device
            // is offline.
            if (item == null || item.item == null || !item.item.isDownloaded() && !item.item.isDownloadable() && !NetworkUtils.isOnline()) {
                isBusySubject.onNext(false)
            }
        }
        progressSubject.onNext(state)
    }

    fun setSavingFlag(isSaving: Boolean) {
        isSavingSubject.onNext(isSaving)
    }
}
