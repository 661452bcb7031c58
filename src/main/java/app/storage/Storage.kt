package app.storage

/**
 * Makes implementations of the app's HTTP API interfaces.
 */
interface Storage {
    fun <T> create(service: Class<T>): T
}
