package core

/**
 * The state of a value that is being fetched: still loading, there, or failed with a message.
 */
sealed class Resource<out T> {
    class Loading<out T>(val data: T? = null) : Resource<T>()

    class Success<out T>(val data: T) : Resource<T>()

    class Error<out T>(val message: String?) : Resource<T>()
}
