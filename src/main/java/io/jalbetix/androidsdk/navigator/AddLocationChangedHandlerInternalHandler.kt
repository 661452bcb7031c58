/*
 * Wraps a Locator-list callback as a dispatcher listener and drops notifications that have no
 * data.
 */
package io.jalbetix.androidsdk.navigator

import com.rasalexman.kdispatcher.Notification
import io.jalbetix.androidsdk.publication.Locator

private class AddLocationChangedHandlerInternalHandler(
    private val handler: (List<Locator>) -> Unit
) : (Notification<List<Locator>>) -> Unit {
    override fun invoke(notification: Notification<List<Locator>>) {
        if (notification.data != null) {
            // Kotlin cannot smart-cast data after the null check because it is a property of a
            // type from another module, so the !! is needed.
            handler(notification.data!!)
        }
    }
}
