package app.mvi

/**
 * Something the screen tells its presenter.
 */
interface BaseEvent
