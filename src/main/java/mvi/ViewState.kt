package mvi

/**
 * The whole state a screen renders, as its [BaseViewModel] emits it.
 */
interface ViewState : State
