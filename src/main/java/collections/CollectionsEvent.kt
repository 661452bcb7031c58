package collections

/** A change to the bookmark collections, as posted on the event bus. */
typealias CollectionsEvent = app.events.CollectionEvent
