/*
 * Decides, when a catalog item is tapped, whether to open the issue at once or first ask the user
 * to turn on automatic downloading of new issues. bind runs a chain of checks before it shows the
 * prompt: whether the issue is already downloaded, the network, an existing subscription, the
 * opt-out flag, and a prompt counter that resets each period. Each prompt button is its own
 * listener. A listener either opens the issue through openIssue or calls startDownload.
 * startDownload's DownloadResultListener offers Retry on error and, on a clean finish, runs a
 * completion action that opens the issue. The three preference keys in the companion object carry
 * the prompt state from one call to the next.
 */
package app.autodownload

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.Issue as Newspaper
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import services.ServiceProvider
import catalog.CatalogItem
import app.core.NetworkUtils
import app.library2.OpenNewspaperHelper
import reader.PurchaseManager
import java.text.SimpleDateFormat
import java.util.Locale
import navigation.NavigationController
import subscriptions.UserSubscription
import theme.DialogThemeContext
import app.auth.DialogActionListener
import app.di4.PressReaderApp
import app.ixnotor.IxnoTorManager
import app.analytics3.ScreenTimeoutActivity
import featured.FeaturedItem

/**
 * openInNativeReader and showServiceName only affect openIssue, and autoDownloadEnabled only gates
 * the prompt in bind.
 */
open class AutoDownloadHandler(newspaper: CatalogItem,
                               subscription: UserSubscription,
                               baseUrl: String,
                               thumbnailSize: Int,
                               pageWidth: Int,
                               private val openInNativeReader: Boolean,
                               private val autoDownloadEnabled: Boolean,
                               private val showServiceName: Boolean,
                               mode: NewspaperFilter.Mode)
    : NewspaperItemBase(newspaper, subscription, baseUrl, thumbnailSize, pageWidth, mode) {

    /**
     * Every early return opens the issue except the offline one. On the prompt path, opening is
     * left to the button listeners.
     */
    override fun bind(context: Context, view: View, autoDownload: Boolean) {
        // Dialogs use this themed wrapper, while openIssue and the OpenIssue actions get the
        // caller's plain context.
        val wrappedContext = DialogThemeContext(context, R.style.Theme_Pressreader_Info_Dialog_Alert)

        val issue = PressReaderApp.getInstance().subscriptionManager.findByIssueIdAndDate(newspaper.cid, newspaper.issueDate)
        // A downloaded issue opens at once, with no network check or prompt. A null lookup result
        // counts as not downloaded.
        if (issue?.isDownloaded() == true) {
            openIssue(context, autoDownload)
            return
        }

        // When offline and not downloaded, bind shows this notice and returns without opening the
        // issue.
        if (!NetworkUtils.isNetworkAvailable()) {
            val alertBuilder = AlertDialog.Builder(wrappedContext)
            alertBuilder.setTitle(R.string.error_no_internet_connection)
            alertBuilder.setMessage(R.string.offline_item_click_promt)
            alertBuilder.setPositiveButton(R.string.btn_ok, OfflineDialogClickListener())
            alertBuilder.show()
            return
        }

        val service = ServiceProvider.getCurrent()
        // The prompt is only offered while the title has no auto-delivery subscription yet
        val canOfferIxnoTor = service != null && IxnoTorManager.findSubscription(service, newspaper.cid) == null

        // Past this check, service is non-null and the title has no subscription, so the download
        // listeners can take a non-null Service.
        if (!autoDownloadEnabled || !canOfferIxnoTor) {
            openIssue(context, autoDownload)
            return
        }

        val userSettings = PressReaderApp.getInstance().userSettings
        // The flag is set by DontShowAgainClickListener. Once it is true, this check skips the
        // prompt for every title.
        val dontShowAgain = userSettings.preferences.getBoolean(PREF_KEY_AUTO_DOWNLOAD_DIALOG_DOSENT_SHOW, false)
        if (dontShowAgain) {
            openIssue(context, autoDownload)
            return
        }

        val autoDownloadSettings = userSettings.config.autoDownloadPrompt
        val promptTimes = autoDownloadSettings.maxPromptTimes
        val promptFrequency = autoDownloadSettings.promptPeriodDays

        val timeNow = System.currentTimeMillis()
        val lastTimeDialogShownDate = userSettings.preferences.getLong(PREF_KEY_AUTO_DOWNLOAD_DIALOG_SHOWN_DATE, 0L)
        // Reset the counter once the prompt period has elapsed
        if (timeNow >= lastTimeDialogShownDate + promptFrequency * 24L * 60 * 60 * 1000) {
            userSettings.preferences.edit().putInt(PREF_KEY_AUTO_DOWNLOAD_DIALOG_SHOWN_TIMES, 0).apply()
        }

        val dialogShownTimes = userSettings.preferences.getInt(PREF_KEY_AUTO_DOWNLOAD_DIALOG_SHOWN_TIMES, 0)
        // Once maxPromptTimes showings fall within the period, the issue opens without asking. A
        // maxPromptTimes of 0 or less disables the prompt.
        if (dialogShownTimes >= promptTimes) {
            openIssue(context, autoDownload)
            return
        }

        // The count and date are saved before the dialog appears, so the showing counts whichever
        // button is pressed.
        userSettings.preferences.edit().putInt(PREF_KEY_AUTO_DOWNLOAD_DIALOG_SHOWN_TIMES, dialogShownTimes + 1).apply()
        userSettings.preferences.edit().putLong(PREF_KEY_AUTO_DOWNLOAD_DIALOG_SHOWN_DATE, timeNow).apply()

        val hasSupplements = newspaper.hasSupplements()

        // apply() updates the in-memory values at once, so this read sees the new count. Example:
        // with maxPromptTimes 3 and a stored 2, the count is now 3, so this is the last allowed
        // showing.
        val isLastAllowedDialogTimeShown = run {
            val userSettings = PressReaderApp.getInstance().userSettings
            val promptTimes = userSettings.config.autoDownloadPrompt.maxPromptTimes
            val dialogShownTimes = userSettings.preferences.getInt(PREF_KEY_AUTO_DOWNLOAD_DIALOG_SHOWN_TIMES, 0)
            dialogShownTimes >= promptTimes
        }

        val alertBuilder = AlertDialog.Builder(wrappedContext)
        alertBuilder.setTitle(R.string.auto_download_new_issues_question)
        alertBuilder.setMessage(R.string.new_issues_will_be_automatically_downloaded)
        // With supplements, the negative button passes true to startDownload and the positive
        // button passes false.
        if (hasSupplements) {
            alertBuilder.setNegativeButton(R.string.main_title_and_supplements,
                    DownloadAllClickListener(this, wrappedContext, service, context, autoDownload))
            alertBuilder.setPositiveButton(R.string.main_title_only,
                    DownloadMainOnlyClickListener(this, wrappedContext, service, context, autoDownload))
        } else {
            alertBuilder.setPositiveButton(R.string.auto_download,
                    DownloadSingleClickListener(this, wrappedContext, service, context, autoDownload))
        }

        // The last allowed showing offers a permanent opt-out. Earlier showings offer Maybe later,
        // which only opens the issue.
        if (isLastAllowedDialogTimeShown) {
            val dontShowAgainClickListener = DontShowAgainClickListener(this, context, autoDownload)
            alertBuilder.setNeutralButton(R.string.dont_show_this_again, dontShowAgainClickListener)
        } else {
            val maybeLaterClickListener = MaybeLaterClickListener(this, context, autoDownload)
            alertBuilder.setNeutralButton(R.string.maybe_later, maybeLaterClickListener)
        }

        alertBuilder.show()

    }

    /**
     * The flag goes both to startIxnoTor and to the result listener, so a retry reuses it.
     * completion runs on success.
     */
    fun startDownload(context: Context, service: Service, autoDownload: Boolean, completion: () -> Unit) {
        // The listener also keeps this handler and completion, so its Retry button can repeat this
        // exact call.
        IxnoTorManager.startIxnoTor(service, DownloadResultListener(context, service, this, completion, autoDownload),
                newspaper.cid, false, true, autoDownload)
    }

    fun openIssue(context: Context, autoDownload: Boolean) {
        // The purchase flow needs both the native-reader setting and the caller's flag, and it
        // downloads and then opens the issue. If no activity is found, nothing opens.
        if (openInNativeReader && autoDownload) {
            val activity = NavigationController.findActivity(context)
            if (activity != null) {
                val screenActivity = activity as ScreenTimeoutActivity
                val purchaseOptions = PurchaseManager.PurchaseOptions(NewspaperInfo().apply {
                    title = newspaper.cid
                    date = newspaper.issueDate
                })
                purchaseOptions.autoDownload = true
                purchaseOptions.openAfterDownload = true
                OpenNewspaperHelper.openWithOptions(screenActivity, purchaseOptions, null)
            }
        } else if ((newspaper as Newspaper).type == Newspaper.PublicationType.Document) {
            val sourceDocument = (newspaper as Newspaper).sourceDocument
                    ?: FeaturedItem.IssueInfo(newspaper.cid,
                                newspaper.title.orEmpty(),
                            null,
                                if ((newspaper as Newspaper).rightToLeft) "RTL" else "LTR",
                                null, null, null)

            OpenNewspaperHelper.openDocument(context as ScreenTimeoutActivity, sourceDocument)
        } else {
            NavigationController.findRouterFragment(context)?.let { fragment ->
                val serviceName = if (showServiceName) newspaper.serviceName else null
                // The date is sent as yyyyMMdd in Locale.US, or as null when issueDate is null.
                // Nothing opens if no router fragment is found.
                PressReaderApp.getInstance().navigationController.openNewspaper(fragment, newspaper.cid,
                        serviceName, newspaper.issueDate?.let { SimpleDateFormat("yyyyMMdd", Locale.US).format(it) }, -1)
            }
        }
    }

    /**
     * Turns the download task's callback into UI: either an error dialog with Retry and Cancel, or
     * the completion action.
     */
    class DownloadResultListener(private val context: Context,
                                 private val service: Service,
                                 private val owner: AutoDownloadHandler,
                                 private val completion: () -> Unit,
                                 private val autoDownload: Boolean)
        : IxnoTorManager.IxnoTorCallback {

        // The task reports an error message through onSuccess and a clean finish through onFailure.
        override fun onSuccess(message: String?) {
            // This context is the themed wrapper given to startDownload by the download listeners.
            // Retry passes it on unchanged.
            val alertBuilder = AlertDialog.Builder(context)
            alertBuilder.setTitle(R.string.error_network_error)
            alertBuilder.setMessage(message)
            // Retry calls startDownload again with a new listener, so repeated errors bring this
            // dialog back each time.
            alertBuilder.setPositiveButton(R.string.btn_retry, RetryClickListener(context, service, owner, completion, autoDownload))
            alertBuilder.setNegativeButton(R.string.btn_cancel, DialogActionListener(1, completion))
            alertBuilder.show()
        }

        override fun onFailure() {
            // For the prompt's download choices, completion is an OpenIssue action, so the issue
            // opens once the task finishes.
            completion.invoke()
        }
    }

    /**
     * Holds the caller's plain context and flag until the download finishes. The
     * title-and-supplements choice uses it.
     */
    class OpenIssueAction(private val owner: AutoDownloadHandler,
                          private val context: Context,
                          private val autoDownload: Boolean) : () -> Unit {
        override fun invoke() {
            owner.openIssue(context, autoDownload)
        }
    }

    /**
     * Makes the same call as OpenIssueAction and is used by the main-title-only choice.
     */
    class OpenIssueNowAction(private val owner: AutoDownloadHandler,
                             private val context: Context,
                             private val autoDownload: Boolean) : () -> Unit {
        override fun invoke() {
            owner.openIssue(context, autoDownload)
        }
    }

    /**
     * Makes the same call again and is used by the single choice offered when there are no
     * supplements.
     */
    class OpenIssueLaterAction(private val owner: AutoDownloadHandler,
                               private val context: Context,
                               private val autoDownload: Boolean) : () -> Unit {
        override fun invoke() {
            owner.openIssue(context, autoDownload)
        }
    }

    /**
     * These keys hold the prompt state in the user's preferences: the boolean opt-out, the epoch
     * milliseconds of the latest showing, and the number of showings in the current period.
     */
    companion object {
        const val PREF_KEY_AUTO_DOWNLOAD_DIALOG_DOSENT_SHOW = "autodownload_prompt_dont_show"
        const val PREF_KEY_AUTO_DOWNLOAD_DIALOG_SHOWN_DATE = "autodownload_prompt_shown_date"
        const val PREF_KEY_AUTO_DOWNLOAD_DIALOG_SHOWN_TIMES = "autodownload_prompt_shown_times"
    }
}
