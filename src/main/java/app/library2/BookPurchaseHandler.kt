package app.library2

import android.app.ProgressDialog
import com.android.billingclient.api.Purchase
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import app.core.AlertHelper
import app.core.OrderHelper
import app.analytics3.ScreenTimeoutActivity
import app.library3.MyLibraryCatalog
import app.billing.IapData
import app.bus.MyLibraryItemEventBus
import app.catalog.loaders.ActionConsumer
import app.events.Event
import app.navigation.NavigationController
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Date

/**
 * Completes an order either at once or, for a purchased issue not yet downloaded, after a library
 * item event arrives. Providers are resolved through get() only when they are used.
 */
class BookPurchaseHandler(
    val activity: ScreenTimeoutActivity,
    val orderHelper: OrderHelper,
    val navigationController: NavigationController,
    val alertHelperProvider: bt.a_2<AlertHelper>,
    val catalogProvider: bt.a_2<MyLibraryCatalog>
) {
    val disposables = CompositeDisposable()

    /**
     * All flags start false except isFavorite, which starts true. isSaved is read-only and always
     * stays false.
     */
    class PurchaseOptions(val newspaperInfo: NewspaperInfo) {
        var isPurchased = false
        var isDownloaded = false
        var isRead = false
        var isArchived = false
        val isSaved = false
        var isFavorite = true
        var isLocked = false
        var isPending = false
        var isSelected = false

        /** Download the issue without asking: the [isDownloaded] flag under the name the auto-download code uses. */
        var autoDownload: Boolean
            get() = isDownloaded
            set(value) { isDownloaded = value }

        /** Open the reader once the issue is in: the [isSelected] flag under the auto-download name. */
        var openAfterDownload: Boolean
            get() = isSelected
            set(value) { isSelected = value }
    }

    var callback: OrderHelper.DismissCallback? = null
    var receipt: OrderHelper.OrderState? = null

    /**
     * Reports the result at once, unless both waitForIssue and result are true and the catalog
     * holds a matching issue that is not downloaded.
     */
    fun startPurchase(
         context: ScreenTimeoutActivity, orderCallback: OrderHelper.DismissCallback?, result: Boolean,
         waitForIssue: Boolean, orderState: OrderHelper.OrderState
    ) {

        if (waitForIssue && result) {
            val catalog = catalogProvider.get()
            // A null issueDate is looked up with a null date.
            val issue = catalog.findByIssueIdAndDate(orderState.issuePrefix, orderState.issueDate?.date)

            if (issue != null && !issue.isDownloaded()) {
                // The progress dialog is shown only for unreadable issues. Cancelling it disposes
                // the pending event subscription, via CancelDialogListener kind 0.
                if (!issue.isReadable()) {
                    progressDialog = alertHelperProvider.get().createProgressDialog(context, context.getText(R.string.dlg_processing), true, CancelDialogListener(0, this))
                    progressDialog?.show()
                }

                // Wait for the issue event before completing the order
                subscription = st.x_2(MyLibraryItemEventBus.listen(Event::class.java)).i(AndroidSchedulers.mainThread()).subscribe(ActionConsumer(1, this),
                    ErrorCallbackConsumer(this, orderCallback, context, result)
                )

                // Callback and state are kept for later completion. dismiss is not called on this
                // path.
                this.callback = orderCallback
                this.receipt = orderState
                return
            }
        }

        orderCallback?.dismiss(result)
    }

    /**
     * Copies the handler's fields into orderHelper and its order state, then starts the order, so
     * callers must set those fields first. issueRepository is assigned orderHelper here, so the
     * null-safe calls below always act on it.
     */
    fun applyState() {
        progressDialog?.dismiss()

        val helper = orderHelper.also { issueRepository = it }
        val title = issueTitle
        val date = issueDate
        val issueService = service
        val state = helper.orderState
        state.issuePrefix = title
        state.issueDate = IssueDateInfo(date)
        state.service = issueService
        // Fields do not map by name: isPurchased sets isFreeIssue, isDownloaded sets
        // processAfterSignIn, isRead sets isLong, and isFavorite sets isSelected.
        state.isFreeIssue = isPurchased
        helper.processAfterSignIn = isDownloaded
        helper.isLong = isRead
        helper.newspaperInfo = newspaperInfo
        state.isSelected = isFavorite
        helper.showSingleIssueAsLatest = isArchived
        helper.hasAllowedNewspaper = isSaved
        helper.hasPendingFlag = isLocked
        helper.hasPurchaseFlag = isPending
        // The receipt is set only when a purchase exists. Indexing the first element of b() throws
        // if it is empty.
        purchase?.also { helper.pendingRequest = IapData(it.b()[0], it.a()) }

        // A single loaded issue opens directly. Several open the issue list through the activity's
        // router.
        issueRepository?.responseListener = object : OrderHelper.ResponseListener {
            override fun onSuccess(response: GetIssuesResponse?) {
                navigationController.showIssue(activity, response)
            }

            override fun onError(response: GetIssuesResponse?) {
                navigationController.showIssues(
                    NavigationController.NavigatorHelper.getRouter(activity), response, false
                )
            }
        }
        issueRepository?.dismissCallback = ReloadCallback(this)
        issueRepository?.startOrder()
    }

    var downloadCallback: OrderHelper.DismissCallback? = null

    var progressDialog: ProgressDialog? = null
    var issueTitle: String? = null
    var issueDate: Date? = null
    var service: Service? = null
    var isPurchased = false
    var isDownloaded = false
    var isRead = false
    var newspaperInfo: NewspaperInfo? = null
    var isArchived = false
    var isSaved = false
    var isFavorite = false
    var isLocked = false
    var isPending = false
    var issueRepository: OrderHelper? = null
    var subscription: Disposable? = null
    var purchase: Purchase? = null

    // The order screen's downloader names for the order fields above.
    /** The title's cid ([issueTitle]). */
    var cid: String?
        get() = issueTitle
        set(value) { issueTitle = value }
    /** A free issue ([isPurchased], applied as the order's isFreeIssue). */
    var isFree: Boolean
        get() = isPurchased
        set(value) { isPurchased = value }
    /** Added to the library ([isFavorite], applied as the order's isSelected). */
    var addToMyLibrary: Boolean
        get() = isFavorite
        set(value) { isFavorite = value }
    /** Opened once ordered ([isDownloaded], applied as processAfterSignIn). */
    var autoOpen: Boolean
        get() = isDownloaded
        set(value) { isDownloaded = value }
    /** [isRead], applied as the order's isLong. */
    var openAfterDownload: Boolean
        get() = isRead
        set(value) { isRead = value }
    /** [isArchived], applied as showSingleIssueAsLatest. */
    var silent: Boolean
        get() = isArchived
        set(value) { isArchived = value }
    /** [isSaved], applied as hasAllowedNewspaper. */
    var fromMirovik: Boolean
        get() = isSaved
        set(value) { isSaved = value }
    /** [isLocked], applied as hasPendingFlag. */
    var isSample: Boolean
        get() = isLocked
        set(value) { isLocked = value }
    /** [isPending], applied as hasPurchaseFlag. */
    var isPreview: Boolean
        get() = isPending
        set(value) { isPending = value }

    /** Starts the order ([applyState]). */
    fun start() = applyState()

    /**
     * Dismisses only a dialog that is showing. Any exception is passed to xz.a_2.a instead of
     * propagating.
     */
    fun dismissProgress() {
        progressDialog?.let {
            if (it.isShowing) {
                try {
                    progressDialog?.dismiss()
                } catch (e: Throwable) {
                    xz.a_2.a(e)
                }
            }
        }

    }
}
