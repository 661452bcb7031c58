package app.events

/**
 * Raised when search is opened or closed.
 */
class SearchStateEvent(val active: Boolean)
