package app.events

/**
 * Raised when the list of the user's last read issues has changed.
 */
class LastReadEvent
