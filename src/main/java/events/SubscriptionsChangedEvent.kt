package events

/** Posted when the user's subscriptions have changed, e.g. after a purchase. */
class SubscriptionsChangedEvent
