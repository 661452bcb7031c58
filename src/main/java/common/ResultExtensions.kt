package common

import app.core.Result

/** True once the load has succeeded. */
val Result<*>?.isSuccess: Boolean
    get() = this is Result.Success

/** The loaded data, or null when there is no result or it carries none. */
fun <T> Result<T>?.dataOrNull(): T? = this?.data

/** Whether the result carries data, whatever its state. */
fun Result<*>?.hasData(): Boolean = this?.data != null

/**
 * Both results as one: loading while either loads, an error when either failed, a success with
 * both data when both succeeded, and idle otherwise.
 */
fun <A, B> Result<A>.zip(other: Result<B>): Result<Pair<A, B>> {
    val first = this
    val pair = if (first.data != null && other.data != null) Pair(first.data as A, other.data as B) else null
    val fromCache = first.isFromCache && other.isFromCache
    return when {
        first is Result.Error -> Result.Error(first.message, first.isRetryable, pair)
        other is Result.Error -> Result.Error(other.message, other.isRetryable, pair)
        first is Result.Loading || other is Result.Loading -> Result.Loading(pair)
        first is Result.Success && other is Result.Success ->
            Result.Success(Pair(first.data, other.data), fromCache)
        else -> Result.Idle(fromCache)
    }
}
