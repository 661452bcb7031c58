/*
 * Shows one ongoing progress notification for all issues still downloading, and one notification
 * per issue once it is ready to read. refresh and updateDownloadNotification build a shared
 * builder on the first call after a reset. Each call then recounts progress from a copy of the
 * subscription manager's items and posts or cancels under one fixed id. showIssueReadyNotification
 * only acts while the issue's readyToNotify flag is set and clears it afterwards. It waits on
 * image loads with get(), so it blocks the thread that calls it.
 */
package app.download

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import app.di4.PressReaderApp
import app.library3.Issue
import com.bumptech.glide.Glide
import com.guardian.editions.R
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import imaging.CoverTransformation
import java.util.Locale
import utils.DeviceUtils

class IssueNotifier {

    /**
     * Builder reused across updates. Null means the next update builds a new one; it is reset
     * whenever nothing is left downloading.
     */
    @Volatile
    var downloadNotification: NotificationCompat.Builder? = null

    /** Brings the download notification up to date with the downloads running now. */
    fun refresh(context: Context) = updateDownloadNotification(context)

    /**
     * Synchronized on this instance, so concurrent refreshes cannot interleave the recount and the
     * notify or cancel.
     */
    @Synchronized
    fun updateDownloadNotification(context: Context) {
        // Only a NullPointerException from any step is caught; the notification then stays as last
        // posted.
        try {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

            if (downloadNotification == null) {
                // The tap intent opens the library deeplink; it is built once per builder, not on
                // every update.
                val notificationIntent = PressReaderApp.getInstance().connectivityMonitor
                        .createLibraryIntent()
                notificationIntent.putExtra(
                        "openDeeplink",
                        DeepLinkItem.MyLibrary()
                )
                notificationIntent.action = "OPEN LIBRARY"

                val mainIntent: PendingIntent = PendingIntent.getActivity(
                        context,
                        101,
                        notificationIntent,
                        PendingIntent.FLAG_IMMUTABLE
                )

                val completedIssues = PressReaderApp.getInstance()
                        .appConfiguration
                        .settings
                        .isCompletedIssuesList

                val builder = NotificationCompat.Builder(
                        context,
                        "com.evsanor.pressreader.android.channel_download"
                )
                        .setContentTitle(context.getString(R.string.pr_downloading_notification_text))
                        .setSmallIcon(android.R.drawable.stat_sys_download)

                // With the completed-issues setting on, the notification gets no content intent,
                // so tapping it opens nothing.
                builder.setContentIntent(if (!completedIssues) mainIntent else null)
                // Ongoing so the user cannot swipe it away mid-download; alert-once so each
                // progress update does not sound again.
                builder.setOngoing(true)
                builder.setOnlyAlertOnce(true)
                // Replaces the channel id given to the builder's constructor with the prefixed
                // downloading channel.
                builder.setChannelId(getChannelSuffix(DOWNLOADING))
                downloadNotification = builder
            }

            // Totals start from zero on every call, so progress always reflects the current item
            // list.
            var max = 0
            var progress = 0
            var count = 0
            val issueNotificationText = StringBuilder()

            // Each issue still downloading adds 100 to max. Two issues at 40 and 60 give progress
            // 100 of max 200, shown as one bar.
            for (issue in PressReaderApp.getInstance().subscriptionManager.itemsCopy as List<Issue>) {
                // Archived and expired issues are left out even if still marked as downloading.
                if (issue.isDownloading && !issue.isArchived && !issue.isExpired) {
                    if (count > 0) {
                        issueNotificationText.append(", ")
                    }
                    progress += issue.progress
                    max += 100
                    count++
                    issueNotificationText.append(issue.title)
                }
            }

            // When every counted issue reaches 100, progress equals max and the notification is
            // cancelled. For example, one issue at 100 gives 100 of 100.
            if (max > 0 && progress < max && count > 0) {
                if (downloadNotification != null) {
                    downloadNotification!!.setProgress(max, progress, false)
                    downloadNotification!!.setContentText(issueNotificationText.toString())
                    downloadNotification!!.setNumber(count)
                }

                if (nm != null) {
                    val notification = if (downloadNotification != null) downloadNotification!!.build() else null
                    nm.notify(DOWNLOAD_NOTIFICATION_ID, notification)
                }
            } else {
                // Clearing the builder makes the next download start with a freshly built
                // notification.
                downloadNotification = null
                if (nm != null) {
                    nm.cancel(DOWNLOAD_NOTIFICATION_ID)
                }
            }
        } catch (exception: NullPointerException) {
            xz.a_2.a.d(exception)
        }
    }

    companion object {
        private const val DEFAULT_CHANNEL_SUFFIX: String = ".default"
        private const val DOWNLOADING_SUFFIX: String = ".downloading"
        private const val ISSUE_SUFFIX: String = ".issue"

        private const val ISSUE = 1
        private const val DOWNLOADING = 2

        /**
         * One fixed id, so each update replaces the same notification and cancel removes it.
         */
        private const val DOWNLOAD_NOTIFICATION_ID = 101

        /**
         * Builds the full notification channel id for the given notification type.
         */
        fun getChannelSuffix(notificationType: Int): String {
            // Appends a suffix to the configured prefix: ISSUE gives prefix plus ".issue",
            // DOWNLOADING gives prefix plus ".downloading", and any other number gives prefix plus
            // ".default".
            val prefix = PressReaderApp.getInstance().appConfiguration.channelPrefix
            return when (notificationType) {
                ISSUE -> prefix + ISSUE_SUFFIX
                DOWNLOADING -> prefix + DOWNLOADING_SUFFIX
                else -> prefix + DEFAULT_CHANNEL_SUFFIX
            }
        }

        /** [showIssueReadyNotification], under the name the download worker calls it by. */
        fun showNotification(context: Context, issue: Issue) = showIssueReadyNotification(context, issue)

        fun showIssueReadyNotification(context: Context, issue: Issue) {
            // Skips issues not flagged as ready, so a repeat call for the same issue posts
            // nothing.
            if (!issue.readyToNotify) return

            val notificationBuilder = PressReaderApp.getInstance().notificationsManager.buildNotification(
                    PressReaderApp.getInstance().context,
                    null,
                    DeepLinkItem.MyLibrary(cid = issue.cid),
                    issue.title,
                    issue.item.formatDate(context.getString(R.string.date_format_1), Locale.getDefault()),
                    "com.evsanor.pressreader.android.channel_download"
            )

            // Any failure loading either image is caught, and the notification is still posted
            // without images.
            try {
                val iconSize = DeviceUtils.dpToPx(64)
                val largeIcon = Glide.with(context).asBitmap().load(issue.thumbnailUrl)
                        .submit(iconSize, iconSize).get()
                notificationBuilder.setLargeIcon(largeIcon)

                // Wide picture shown when the notification is expanded, falls back to the thumbnail
                val pictureWidth = DeviceUtils.dpToPx(450)
                // If the widget URL is empty, the thumbnail is loaded for the expanded picture
                // instead.
                val pictureUrl = issue.getWidgetUrl(pictureWidth)
                // The picture is requested at a 2:1 size, width by half the width.
                val picture = Glide.with(context).asBitmap()
                        .load(if (TextUtils.isEmpty(pictureUrl)) issue.thumbnailUrl else pictureUrl)
                        .apply(m8.h_2().D(CoverTransformation(), true))
                        .submit(pictureWidth, pictureWidth / 2).get()
                notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(picture))
            } catch (e: Throwable) {
                xz.a_2.a.d(e)
            }

            val notificationIntent = PressReaderApp.getInstance().connectivityMonitor
                    .createIssueIntent(issue)
            // CLEAR_TOP clears activities above the target if it is already in the task.
            notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            notificationIntent.action = Intent.ACTION_VIEW

            // The request code is the issue id's hash, so each issue gets its own one-shot
            // PendingIntent.
            val intent = PendingIntent.getActivity(
                    context, issue.issueId.hashCode(), notificationIntent,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            val actionTitle = context.getString(R.string.menu_issue_open)
            // The action button and the notification tap both fire the same intent.
            notificationBuilder.addAction(0, actionTitle.uppercase(Locale.getDefault()), intent)
            notificationBuilder.setContentIntent(intent)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setChannelId(getChannelSuffix(ISSUE))

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Posted under the issue id's hash, so a later notification for the same issue
            // replaces this one.
            notificationManager.notify(
                    issue.issueId.hashCode(),
                    notificationBuilder.build()
            )
            // Both flags are cleared only after posting, so an exception thrown before this point
            // leaves the issue flagged.
            issue.readyToNotify = false
            issue.notificationPending = false
        }
    }
}
