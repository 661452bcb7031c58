/*
 * Unwraps Boolean notifications for a resize-start callback, calling it once for each notification
 * whose data is not null.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.Notification

private class AddOnViewportResizeStartInternalHandler(
    private val handler: (Boolean) -> Unit
) : (Notification<Boolean>) -> Unit {
    override fun invoke(notification: Notification<Boolean>) {
        if (notification.data != null) {
            handler(notification.data!!)
        }
    }
}
