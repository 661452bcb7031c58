package app.analytics4

import android.content.Context
import android.content.SharedPreferences
import app.messaging.MessageListener
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Registers the app's push token with Braze, once per token (the last one sent is kept in
 * [preferences]), and lets Braze show the push messages that it sent.
 */
class PushTokenListener(
    private val appContext: Context,
    private val preferences: SharedPreferences,
) : MessageListener {

    override fun onNewToken(token: String) {
        BrazeTracker.PrefsWriter.writeIfChanged(preferences, "pushToken", token) {
            Braze.getInstance(appContext).registeredPushToken = token
        }
    }

    override fun onMessageReceived(message: RemoteMessage): Boolean =
        BrazeFirebaseMessagingService.handleBrazeRemoteMessage(appContext, message)
}
