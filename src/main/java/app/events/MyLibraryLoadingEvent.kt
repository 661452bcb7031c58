package app.events

/**
 * Posted when the library enters edit mode: its view model raises the subject that the library's
 * cells read as edit mode and that shows the selection toolbar.
 */
class MyLibraryLoadingEvent
