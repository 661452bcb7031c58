package events

/** Posted when a service is selected; the same event class as app.events.ServiceSelected. */
typealias ServiceSelectedEvent = app.events.ServiceSelected
