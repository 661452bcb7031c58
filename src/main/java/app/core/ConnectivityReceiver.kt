package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hears the system's connectivity broadcasts and publishes whether the device is connected on
 * NetworkUtils.connectionChanges.
 */
class ConnectivityReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (NetworkUtils.context == null) {
            NetworkUtils.context = context.applicationContext
        }
        NetworkUtils.connectionChanges.onNext(NetworkUtils.isConnected())
    }
}
