package app.cache

/** The per-service store of subscription-list requests ([SubscriptionRequests]) under the name the repository uses. */
typealias SubscriptionCache = SubscriptionRequests
