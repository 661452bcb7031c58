package app.core

/**
 * Pairs a label with a callback that may be null.
 */
data class ErrorAction(
    val name: String,
    val callback: Runnable?
) {
    /** The button label. */
    val text: String get() = name

    /** What the button runs, if anything. */
    val action: Runnable? get() = callback
}
