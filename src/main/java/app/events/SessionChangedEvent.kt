package app.events

/** The session changing is the current service changing: the same event under the name its observers use. */
typealias SessionChangedEvent = ServiceChangedEvent
