package app.library3

/**
 * Changes of the library's items, posted on the app bus.
 */
sealed class ChangeEvent {
    /** An item's download ended and its stored values were brought up to date. */
    class Updated : ChangeEvent()
}
