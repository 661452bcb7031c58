package app.core

/**
 * Something a screen's view model asks its view to show: a dialog or a whole-screen state.
 */
abstract class DialogEvent
