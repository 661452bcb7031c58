package app.events

/**
 * Raised when a subscription code has been entered, with its code.
 */
class SubscriptionCodeNotify(val code: String)
