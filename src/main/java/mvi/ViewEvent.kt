package mvi

/**
 * Something the user did on a screen, handed to its [BaseViewModel].
 */
interface ViewEvent : Event
