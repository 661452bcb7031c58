package app.events

/**
 * Posted when the library starts reloading its items.
 */
class MyLibraryLoadingEvent
