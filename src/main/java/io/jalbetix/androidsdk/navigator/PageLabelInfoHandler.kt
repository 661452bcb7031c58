/*
 * Wraps a PageLabelInfo list handler as a notification listener and calls the handler only when
 * the notification data is non-null.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.Notification

internal class PageLabelInfoHandler(private val handler: (List<PageLabelInfo>) -> Unit) : (Notification<List<PageLabelInfo>>) -> Unit {
    override fun invoke(notification: Notification<List<PageLabelInfo>>) {
        notification.data?.also(handler)
    }
}
