/*
 * Acts as both e_2 and i_2 with behaviour chosen by kind: kinds 0 and 1 forward to a stored
 * function, while other kinds debounce a hotspot refresh or map a list through a feed adapter.
 */
package app.catalog2

import android.os.Handler
import app.collections.bookmark.FeedAdapter
import app.mirovik.HotspotManager
import functional.e_2
import functional.i_2

class DispatchingCallback(
    private val kind: Int,
    private val target: Any
) : e_2<Any?>, i_2<Any?, Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") Unit.also { (target as Function1<Any?, Unit>).invoke(value) }
            1 -> @Suppress("UNCHECKED_CAST") Unit.also { (target as Function1<Any?, Unit>).invoke(value) }
            else -> {
                val hotspotManager = target as HotspotManager
                // Nothing is scheduled while the hotspot is inactive.
                if (hotspotManager.currentStatus.isActive()) {
                    // Restart the delayed refresh so that only the latest change is handled
                    val handler: Handler = hotspotManager.handler
                    handler.removeMessages(1)
                    // For example, three changes 100 ms apart leave a single message, which fires
                    // 250 ms after the last change.
                    handler.sendEmptyMessageDelayed(1, 250L)
                }
            }
        }
    }

    override fun apply(value: Any?): Any? {
        // Other kinds need target to be a FeedAdapter and value a List, or the casts throw.
        return when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") (target as Function1<Any?, *>).invoke(value)
            1 -> @Suppress("UNCHECKED_CAST") (target as Function1<Any?, *>).invoke(value)
            else -> (target as FeedAdapter).map("", value as List<*>, null)
        }
    }
}
