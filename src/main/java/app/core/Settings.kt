package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Hears external storage being mounted or unmounted and has StorageUtils read the storage state
 * again.
 */
class Settings : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        StorageUtils.refreshStorageState()
    }
}
