/*
 * Wraps a SelectionInfo callback as a dispatcher listener and skips notifications whose data is
 * null.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.Notification

private class AddSelectionChangedHandlerInternalHandler(
    private val handler: (SelectionInfo) -> Unit
) : (Notification<SelectionInfo>) -> Unit {
    override fun invoke(notification: Notification<SelectionInfo>) {
        if (notification.data != null) {
            // Kotlin cannot smart-cast data declared in another module, so the !! follows the
            // check.
            handler(notification.data!!)
        }
    }
}
