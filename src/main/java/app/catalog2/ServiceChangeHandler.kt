/*
 * Dispatches on kind: kinds 0 and 1 forward to a stored function, and other kinds update a popup
 * window's service after a service change, then run the actions queued for that event.
 */
package app.catalog2

import app.article.actions2.SmartPopupWindow
import app.events.ServiceChangedEvent
import com.evsanor.pressreader.android.core.Service
import functional.e_2
import services.ServiceProvider
import java.util.ArrayDeque

class ServiceChangeHandler(
    private val kind: Int,
    private val target: Any
) : e_2<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> @Suppress("UNCHECKED_CAST") Unit.also { (target as Function1<Any?, Unit>).invoke(value) }
            1 -> @Suppress("UNCHECKED_CAST") Unit.also { (target as Function1<Any?, Unit>).invoke(value) }
            else -> {
                val popupWindow = target as SmartPopupWindow
                val event = value as ServiceChangedEvent
                val previousService: Service? = event.secondService
                // The window follows the change only if it showed the event's previous service;
                // otherwise, including when no previous service is given, it takes
                // ServiceProvider.current().
                if (previousService != null && previousService.id == popupWindow.service.id) {
                    popupWindow.service = event.service
                } else {
                    popupWindow.service = ServiceProvider.current()
                }
                // Run the actions that were waiting for the service change
                val pendingActions = popupWindow.pendingActions
                // Actions run from the head of the deque until it is empty, so each queued action
                // runs once.
                val queue = pendingActions.actions[ServiceChangedEvent::class.java] as ArrayDeque<*>?
                if (queue != null) {
                    while (!queue.isEmpty()) {
                        (queue.pop() as Runnable).run()
                    }
                }
            }
        }
    }
}
