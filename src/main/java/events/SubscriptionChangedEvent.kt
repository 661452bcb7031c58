package events

/** Posted when a subscription to a publication has been added or removed. */
class SubscriptionChangedEvent
