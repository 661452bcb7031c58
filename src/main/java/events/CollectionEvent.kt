package events

typealias CollectionEvent = app.events.CollectionEvent
