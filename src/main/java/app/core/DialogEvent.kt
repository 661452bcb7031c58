package app.core

/**
 * Something a screen's view model asks its view to show: a dialog or a whole-screen state.
 */
abstract class DialogEvent {
    private var handled = false

    /** This event the first time it is asked for and null after that, so it is acted on once. */
    fun getIfNotHandled(): DialogEvent? {
        if (handled) return null
        handled = true
        return this
    }
}
