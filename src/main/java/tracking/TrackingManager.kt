package tracking

import android.content.Context
import spoor.Spoor

/**
 * Sets up page-view tracking for the process: creating it makes the shared [Spoor] client that the
 * tracking listener sends through. The app keeps the one instance in [instance].
 */
class TrackingManager(context: Context) {

    val context: Context = context.applicationContext ?: context

    val spoor: Spoor = synchronized(Spoor) {
        Spoor.instance ?: Spoor().also { Spoor.instance = it }
    }

    companion object {
        @JvmStatic
        var instance: TrackingManager? = null
    }
}
