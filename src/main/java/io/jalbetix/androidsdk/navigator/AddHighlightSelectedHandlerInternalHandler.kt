/*
 * Wraps a SelectedHighlightInfo callback as a dispatcher listener, passing on only notifications
 * whose data is not null.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.Notification

private class AddHighlightSelectedHandlerInternalHandler(
    private val handler: (SelectedHighlightInfo) -> Unit
) : (Notification<SelectedHighlightInfo>) -> Unit {
    override fun invoke(notification: Notification<SelectedHighlightInfo>) {
        if (notification.data != null) {
            handler(notification.data!!)
        }
    }
}
