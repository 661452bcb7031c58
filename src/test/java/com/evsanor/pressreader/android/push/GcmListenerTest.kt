package com.evsanor.pressreader.android.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * How a push becomes its notification (job 55): a channel the app doesn't have falls back to its
 * own, a description is the expanded text, and the actions it lists are its buttons until one
 * lacks a title.
 */
@RunWith(RobolectricTestRunner::class)
class GcmListenerTest {
    @Test
    fun aPushGetsTheAppsChannelItsDescriptionAndItsTitledActions() {
        val listener = Robolectric.buildService(GcmListener::class.java).create().get()
        val notifications = shadowOf(listener.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        fun push(vararg data: Pair<String, String>): Notification {
            listener.onMessageReceived(RemoteMessage("sender", mapOf("content_title" to "Title", "content_text" to "Text", *data)))
            return notifications.allNotifications.last()
        }

        val unknown = push("channel_id" to "other", "description" to "The whole story")
        assertEquals("com.evsanor.pressreader.android.channel", unknown.channelId)
        assertEquals("The whole story", unknown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())

        val download = push("channel_id" to "com.evsanor.pressreader.android.channel_download", "actions" to
            """[{"command":"https://example.org/a","content_title":"Open"},{"command":"https://example.org/b"},{"command":"https://example.org/c","content_title":"Later"}]""")
        assertEquals("com.evsanor.pressreader.android.channel_download", download.channelId)
        assertEquals(listOf("Open"), download.actions.map { it.title.toString() })
    }
}
