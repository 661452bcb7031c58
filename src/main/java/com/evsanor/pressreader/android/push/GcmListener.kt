/*
 * Receives Firebase push tokens and messages and turns message data into a system notification. A
 * new token is saved in user settings and preferences, then announced to every registered
 * listener. An incoming message is first offered to the listeners, and the first to accept it
 * stops all further handling. Otherwise the data map drives the notification: some flags schedule
 * a background sync, title and text are required, and an optional deep link, channel, long text,
 * icon, big picture and action buttons are added in turn before posting under one fixed id.
 */
package com.evsanor.pressreader.android.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.app.NotificationCompat

import app.analytics3.LogBuilderUtil
import app.di4.PressReaderApp
import app.download.sync.IxnoTorScheduler
import app.messaging.MessageListener

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import com.guardian.editions.R

import imaging.NotificationImageTransformation

import logging.Logger

class GcmListener : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // The token is kept both in the in-memory pushId and in the "push_id" preference, so it is
        // still there after a restart.
        with(PressReaderApp.getInstance().userSettings) {
            pushId = token

            preferences.edit().putString("push_id", token).apply()
        }

        listeners.forEach {
            it.onNewToken(token)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.errorLogTree.let {
            it.log(LogBuilderUtil.logAndBuild(it, "GcmListener", "bundle: ").append(message.data).toString())
        }

        // any() stops at the first listener that returns true, so later listeners never see a
        // message that an earlier one handled.
        listeners.any {
            it.onMessageReceived(message)
        }.let {
            if (it) return
        }

        with(message.data) {
            if (isNotEmpty()) {
                val app = PressReaderApp.getInstance()

                // With "content-available" set to "1", a sync is scheduled and processing
                // continues, so a notification may still be shown.
                when (this["content-available"]) {
                    "1" -> {
                        IxnoTorScheduler.schedule(this@GcmListener)
                    }
                    else -> {
                        // With "do-get-messages-only" set to "1", only the sync is scheduled and
                        // no notification is built.
                        when (this["do-get-messages-only"]) {
                            "1" -> {
                                IxnoTorScheduler.schedule(this@GcmListener)

                                return
                            }
                        }
                    }
                }

                val contentTitle: String? = this["content_title"]
                val contentText: String? = this["content_text"]
                val description: String? = this["description"]

                // Both title and text must be non-empty; missing either ends handling silently.
                if (contentTitle.isNullOrEmpty() || contentText.isNullOrEmpty()) {
                    return
                }

                val command: String? = this["command"]

                // An empty or missing command gives no link; a parse failure is logged and also
                // gives null, so the notification is still posted without a link.
                val actionUri: Uri? = if (command.isNullOrEmpty()) null else runCatching {
                    Uri.parse(command)
                }.onFailure { error ->
                    Logger.errorLogTree.let {
                        it.tag("GcmListener")
                        it.logError(error)
                    }
                }.getOrNull()

                // Deep links may be rewritten to the app's own scheme and package
                val deepLinkUri: Uri? =
                        if (app.appConfiguration.deepLinks.useAppScheme && actionUri != null) {
                            // Only the scheme and authority are replaced; the path and query of
                            // the command are kept.
                            actionUri.buildUpon()
                                    .scheme(applicationContext.resources.getString(R.string.scheme))
                                    .authority(applicationContext.packageName)
                                    .build()
                        } else actionUri

                // Unknown channels fall back to the default one
                val channelId: String = this["channel_id"]
                        .takeIf {
                            // Any other value, including a missing key, falls back to the general
                            // channel, so a notification is never posted to an unknown channel.
                            it == "com.evsanor.pressreader.android.channel_breaking_news" ||
                                    it == "com.evsanor.pressreader.android.channel" ||
                                    it == "com.evsanor.pressreader.android.channel_download"
                        }
                        ?: "com.evsanor.pressreader.android.channel"

                // The builder is filled in by the optional steps below and built only once, at the
                // final notify call.
                val notification =
                        app.notificationsManager.buildNotification(
                                this@GcmListener,
                                deepLinkUri,
                                null,
                                contentTitle,
                                contentText,
                                channelId
                        )

                // The long description is shown as expanded text; a big picture added later
                // replaces this style.
                if (!description.isNullOrEmpty()) {
                    notification.setStyle(NotificationCompat.BigTextStyle().bigText(description))
                }

                val imageIcon: String? = this["icon"]

                // A failed icon load is logged and the notification keeps going without a large
                // icon.
                if (imageIcon.isNullOrEmpty().not()) {
                    runCatching {
                        val resources = baseContext.resources

                        // The icon is 64 dp square; at density 3.0 that is a 192 by 192 pixel
                        // request.
                        resources.displayMetrics.let {
                            (it.density * 64).toInt().let { size ->
                                Glide
                                        .with(baseContext)
                                        .asBitmap()
                                        .load(imageIcon)
                                        .submit(size, size)
                                        .get()
                                        .let {
                                            notification
                                                    .setLargeIcon(it)
                                        }
                            }
                        }
                    }.recover {
                        Logger.errorLogTree.logError(it)
                    }
                }

                val imageAddress: String? = this["image"]
                // The summary is the description when present, otherwise the text; an empty,
                // non-null description gives an empty summary.
                val summaryText: String = description ?: contentText
                if (!imageAddress.isNullOrEmpty()) {
                    runCatching {
                        // The picture is 450 dp wide and half as high; at density 2.0 that is 900
                        // by 450 pixels.
                        val width = baseContext.run {
                            resources.displayMetrics.density * 450
                        }.toInt()

                        Glide
                                .with(baseContext)
                                .asBitmap()
                                .load(imageAddress)
                                .apply(RequestOptions().transform(NotificationImageTransformation()))
                                .submit(width, width / 2)
                                .get()
                                .let {
                                    // A loaded picture replaces the BigTextStyle set above, moving
                                    // the description into the summary line.
                                    notification.setStyle(
                                            NotificationCompat.BigPictureStyle()
                                                    .bigPicture(it)
                                                    .setSummaryText(summaryText)
                                    )
                                }
                    }.recover {
                        Logger.errorLogTree.logError(it)
                    }
                }

                val actionsJson: String? = this["actions"]

                if (!actionsJson.isNullOrEmpty()) {
                    runCatching {
                        // Anything other than a JSON array adds no actions; malformed JSON throws
                        // and is logged.
                        JsonParser.parseString(actionsJson).run {
                            if (isJsonArray) {
                                // Each element must be an object with string "command" and
                                // "content_title" fields; one that is not throws, stopping the
                                // loop, while actions already added remain.
                                asJsonArray
                            } else {
                                null
                            }
                        }?.forEach { item ->
                            item.asJsonObject.let { json ->
                                PendingIntent.getActivity(
                                        baseContext,
                                        actionsJson.hashCode(),
                                        app.connectivityMonitor.createIntent().apply {
                                            // Each action button opens the command as its data
                                            // with ACTION_VIEW, and the one-shot flag lets the
                                            // intent fire only once.
                                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            data = Uri.parse(json["command"].asString)
                                            action = Intent.ACTION_VIEW
                                        },
                                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                                )
                                        .let { intent ->
                                            notification
                                                    .addAction(
                                                            0,
                                                            json["content_title"].asString,
                                                            intent
                                                    )
                                        }
                            }
                        }
                    }.recover {
                        // Errors in the actions block are logged, and the notification is still
                        // posted.
                        Logger.errorLogTree.logError(it)
                    }
                }

                (baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                        .notify(ID, notification.build())
            }
        }
    }

    /**
     * The fixed id makes each new push notification replace the one before it. Listeners are
     * consulted in the order they were added.
     */
    companion object {
        // Notification id
        private const val ID = 11031982

        // Listeners that may handle a message before the default notification is shown
        @JvmField
        val listeners = ArrayList<MessageListener>()
    }
}
