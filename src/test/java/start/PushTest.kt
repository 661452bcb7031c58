package start

import android.app.NotificationManager
import android.content.Context
import app.details.LocalStoreHubFragment
import com.evsanor.pressreader.android.push.GcmListener
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A push handed to the app's messaging service shows its notification on the app's channel, or on
 * the breaking-news channel it names (a push without a title shows none), and tapping it opens the
 * link it names in Main.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest : StartedAppTest() {
    @Test
    fun pushShowsANotificationThatOpensItsLink() {
        val controller = StartedApp.launchSignedIn()
        val main = controller.get()
        val notifications = shadowOf(main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val listener = Robolectric.buildService(GcmListener::class.java).create().get()

        listener.onMessageReceived(RemoteMessage("sender", mapOf("content_text" to "No title")))
        assertTrue(notifications.allNotifications.isEmpty())

        listener.onMessageReceived(RemoteMessage("sender", mapOf(
            "content_title" to "New titles", "content_text" to "The catalog has new titles", "command" to "https://example.org/catalog")))
        val shown = notifications.allNotifications.single()
        assertEquals("New titles", shown.extras.getCharSequence("android.title").toString())
        assertEquals("com.evsanor.pressreader.android.channel", shown.channelId)
        assertTrue(notifications.notificationChannels.any { (it as android.app.NotificationChannel).id == shown.channelId })

        // a push naming the breaking-news channel shows there, on the channel the app made for it
        listener.onMessageReceived(RemoteMessage("sender", mapOf(
            "content_title" to "Breaking", "content_text" to "Storm warning", "channel_id" to "com.evsanor.pressreader.android.channel_breaking_news")))
        val breaking = notifications.allNotifications.single { it.extras.getCharSequence("android.title").toString() == "Breaking" }
        assertTrue(notifications.notificationChannels.any { (it as android.app.NotificationChannel).id == breaking.channelId && breaking.channelId.endsWith("breaking_news") })

        controller.newIntent(shadowOf(shown.contentIntent).savedIntent)
        StartedApp.idle { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is LocalStoreHubFragment } }
        assertTrue(main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is LocalStoreHubFragment })
    }
}
