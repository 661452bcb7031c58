package mvi

/**
 * What a screen shows, as its view model holds it.
 */
interface State
