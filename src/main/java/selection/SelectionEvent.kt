package selection

/**
 * The selection of a library item, under the name the thumbnails post it by: the
 * [app.events.MyLibraryItemSelectedEvent] the library model listens for.
 */
typealias SelectionEvent = app.events.MyLibraryItemSelectedEvent
