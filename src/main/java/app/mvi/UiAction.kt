package app.mvi

/**
 * Something the user did that a screen's view model handles.
 */
interface UiAction
