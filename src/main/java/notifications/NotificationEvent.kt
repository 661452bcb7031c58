package notifications

import app.library3.Issue

/**
 * Asks for a notification about [item]: [notificationId] -1 lets the notifier pick the id, and a
 * null [text] uses the default text for the item's state.
 */
class NotificationEvent(
    @JvmField val item: Issue,
    @JvmField val notificationId: Int,
    @JvmField val text: String?
)
