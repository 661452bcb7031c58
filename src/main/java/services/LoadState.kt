package services

/** The state of a value that is loaded for a service, as published to its observers. */
sealed class LoadState<out T> {
    /**
     * The value is there. [fromNetwork] tells whether it was just fetched from the server; false
     * means it was already held (e.g. cached) and no fetch was made.
     */
    data class Loaded<out T>(val value: T, val fromNetwork: Boolean) : LoadState<T>()
}
