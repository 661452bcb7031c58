package app.core

/**
 * Pairs a label with a callback that may be null.
 */
data class ErrorAction(
    val name: String,
    val callback: Runnable?
)
