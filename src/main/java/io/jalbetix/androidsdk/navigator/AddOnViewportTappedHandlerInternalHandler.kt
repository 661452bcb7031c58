/*
 * Wraps a TapLocation callback as a dispatcher listener, calling it only for notifications that
 * carry a TapLocation.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.Notification

private class AddOnViewportTappedHandlerInternalHandler(
    private val handler: (TapLocation) -> Unit
) : (Notification<TapLocation>) -> Unit {
    override fun invoke(notification: Notification<TapLocation>) {
        if (notification.data != null) {
            handler(notification.data!!)
        }
    }
}
