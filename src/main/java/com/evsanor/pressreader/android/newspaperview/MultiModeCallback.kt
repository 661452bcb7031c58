/*
 * Acts as one callback that behaves in several ways, picked by kind, for both RxJava consumers and
 * mapping functions. The same kind number means different things in accept and in apply, so the
 * caller must pass a target whose type matches that role. A mismatched target fails with a
 * ClassCastException when the callback runs. accept either shows an issue-downloaded notification,
 * calls a lambda or posts to LiveData. apply either builds a page-tile Flowable, appends feed
 * items or calls a function.
 */
package com.evsanor.pressreader.android.newspaperview

import android.app.NotificationManager
import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.guardian.editions.R
import com.evsanor.pressreader.android.core.downloading.DownloadService
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem

import app.di4.PressReaderApp
import downloads.DownloadIntents
import downloads.IssueDownloadedEvent
import app.feed.FeedBase
import app.feed.items.Item

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import functional.Function

import java.util.Locale

// Shared callback whose behaviour is selected by kind.
class MultiModeCallback : Consumer<Any>, Function<Any, Any> {

    val kind: Int
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val service = target as DownloadService
                val item = (value as IssueDownloadedEvent).item
                val baseContext = service.baseContext
                // The notification is skipped completely when auto-download notifications are
                // turned off in the configuration.
                if (!PressReaderApp.getInstance().getAppConfiguration().general.autoDownloadNotificationsDisabled) {
                    val notificationsHelper = PressReaderApp.getInstance().getNotificationsHelper()
                    val appContext = PressReaderApp.getInstance().getContext()
                    val deepLink = DeepLinkItem.MyLibrary(item.cid)
                    val title = baseContext.getString(R.string.auto_download_issue_available, item.title)
                    val dateFormat = baseContext.getString(R.string.date_format_1)
                    val issueDate = item.issueInfo.getIssueDateString(dateFormat, Locale.getDefault())
                    val builder = notificationsHelper.buildNotification(
                        appContext,
                        null,
                        deepLink,
                        title,
                        issueDate,
                        "com.evsanor.pressreader.android.channel_download"
                    )
                    // Auto-cancel removes the notification once the user taps it.
                    builder.setAutoCancel(true)
                    builder.setContentIntent(DownloadIntents.createContentIntent(1))
                    val notificationManager = baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // The id comes from the item key's hash, so a second download of the same
                    // issue replaces the earlier notification instead of adding another.
                    notificationManager.notify(item.getKey().hashCode(), builder.build())
                }
            }
            // Whatever the lambda returns is thrown away.
            1 -> (target as (Any?) -> Any?).invoke(value)
            else -> (target as MutableLiveData<Any?>).postValue(value)
        }
    }

    override fun apply(value: Any): Any {
        return when (kind) {
            // With LATEST, only the newest tile emission is kept while the subscriber is busy, and
            // older ones are dropped.
            0 -> Flowable.create(
                PageTileEmitter(target as BaseRenderView.PdfPageRenderer, value as BaseRenderView.PageTileSet),
                BackpressureStrategy.LATEST
            )
            1 -> {
                val list = value as List<Item>
                (target as FeedBase).appendItems(list)
                // Returns the same list, so later stages of the chain still get the items after
                // they have been added to the feed.
                list
            }
            else -> (target as (Any?) -> Any).invoke(value)
        }
    }
}
