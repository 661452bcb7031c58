package app.ui

import android.view.View
import java.util.WeakHashMap

private val pendingUpdates = WeakHashMap<View, Runnable>()

/**
 * Runs [task] on the view's next frame, dropping an update still pending for the same view, so
 * only the newest data is drawn.
 */
fun scheduleUpdate(view: View, task: Runnable) {
    val wrapper = object : Runnable {
        override fun run() {
            synchronized(pendingUpdates) {
                if (pendingUpdates[view] === this) pendingUpdates.remove(view)
            }
            task.run()
        }
    }
    synchronized(pendingUpdates) {
        pendingUpdates.put(view, wrapper)?.let { view.removeCallbacks(it) }
        view.post(wrapper)
    }
}
