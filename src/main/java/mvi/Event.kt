package mvi

/**
 * Something a screen tells its view model.
 */
interface Event
