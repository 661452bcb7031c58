package events

/** Posted when a service is deselected; the same event class as app.events.ServiceDeselected. */
typealias ServiceDeselectedEvent = app.events.ServiceDeselected
