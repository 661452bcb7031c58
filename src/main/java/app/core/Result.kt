/*
 * Models a loaded value as one of four states, each with a cache flag and, except Idle, possibly
 * data. Companion helpers and copyWithData move between states while keeping the data and the
 * flag.
 */
package app.core

sealed class Result<out T>(val isFromCache: Boolean) {

    /**
     * Null unless a subclass overrides it, and Idle never does.
     */
    open val data: T?
        get() = null

    /** The paged searches pass in this same flag whether more pages may follow. */
    val canLoadMore: Boolean
        get() = isFromCache

    class Success<out T> constructor(
        override val data: T,
        isFromCache: Boolean
    ) : Result<T>(isFromCache)

    class Error<out T> @JvmOverloads constructor(
        val message: String,
        val isRetryable: Boolean,
        override val data: T? = null, // optional data that is available
        isFromCache: Boolean = false
    ) : Result<T>(isFromCache)

    class Loading<out T> @JvmOverloads constructor(
        override val data: T? = null,
        isFromCache: Boolean = false
    ) : Result<T>(isFromCache)

    class Idle<out T> constructor(isFromCache: Boolean = false) : Result<T>(isFromCache)

    /**
     * Keeps the state and its fields but swaps the data. Idle drops the cache flag, and a Success
     * given null becomes a retryable Error with the cache flag false.
     */
    fun <R : Any?> copyWithData(data: R?): Result<R> = when (this) {
        is Error -> Error(message, isRetryable, data, isFromCache)
        is Loading -> Loading(data, isFromCache)
        is Idle -> Idle()
        is Success -> if (data != null) Success(data, isFromCache)
        else Error("Data is null", true)
    }

    /** This state turned into loading, as [Companion.loading] does. */
    fun loading(): Loading<T> = Companion.loading(this)

    /** This state turned into an error, as [Companion.error] does. */
    fun error(message: String, isRetryable: Boolean): Error<T> = Companion.error(this, message, isRetryable)

    companion object {
        fun <T : Any?> success(from: Result<T>, data: T) =
            Success(data, from.isFromCache)

        fun <T : Any?> error(from: Result<T>, message: String, isRetryable: Boolean) =
            Error(message, isRetryable, from.data, from.isFromCache)

        // The new state keeps the old data, and the cache flag can be overridden: for example,
        // loading(cached, false) keeps the data but clears the flag.
        fun <T : Any?> loading(from: Result<T>, isFromCache: Boolean = from.isFromCache) =
            Loading(from.data, isFromCache)
    }
}
