package events

/** Posted when the balance of the user's account has changed. */
class BalanceChangedEvent
