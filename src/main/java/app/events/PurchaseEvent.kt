package app.events

/** Posted when a purchase completed: the store product bought and the cid of the issue it was for. */
class PurchaseEvent(val productId: String?, val cid: String?)
