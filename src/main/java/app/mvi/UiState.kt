package app.mvi

/**
 * What a screen shows at one time.
 */
interface UiState
