package app.mvi

/**
 * A one-off happening a view model reports to its screen.
 */
interface UiEvent
