/*
 * Turns a string callback into a listener that forwards notification data to it only when the data
 * is non-null.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.Notification

internal class ExternalLinkHandler(private val url: (String) -> Unit) : (Notification<String>) -> Unit {
    override fun invoke(notification: Notification<String>) {
        notification.data?.also(url)
    }
}
