/*
 * Extension helpers that ask which state a possibly null Result is in and combine two Results into
 * one state holding paired data.
 */
package app.core

import util.Quadruple

fun <T> Result<T>?.getDataOrNull(): T? = this?.data

val <T> Result<T>?.isSuccess: Boolean
    get() = this is Result.Success<T>

/**
 * Error counts as having data even when its data is null, and a null receiver gives false.
 */
fun <T> Result<T>?.hasData(): Boolean =
    (this is Result.Success<T>) || (this is Result.Error<T>)

val <T> Result<T>?.isLoading: Boolean
    get() = this is Result.Loading<T>

val <T> Result<T>?.isEmptyOrError: Boolean
    get() = this is Result.Idle<T> || this is Result.Error<T>

val <T> Result<T>?.isError: Boolean
    get() = this is Result.Error<T>

fun <T : Any?, D : Any?> Result<T>.zipData(res2: Result<D>) =
    Pair(data, res2.data)

/**
 * Idle wins, then Loading, then Error, then Success. For example, Loading zipped with Error gives
 * Loading holding both data values, and a zipped Success always has the cache flag false.
 */
fun <T : Any?, D : Any?> Result<T>.zip(res2: Result<D>): Result<Pair<T?, D?>> = when {
    this is Result.Idle || res2 is Result.Idle -> Result.Idle()
    this.isLoading || res2.isLoading -> Result.Loading(zipData(res2))
    this.isError || res2.isError ->
        Result.Error(
            message = getErrorMessage(res2),
            isRetryable = isRetryableError(res2),
            data = zipData(res2)
        )
    else -> Result.Success(zipData(res2), false)
}

fun <T : Any?, D : Any?, P : Any?, A : Any?> Result<T>.zipAll(
    res2: Result<D>, res3: Result<P>, res4: Result<A>
) =
    Quadruple(data, res2.data, res3.data, res4.data)

/**
 * The receiver's error message wins over res2's, and the result is empty when neither is an Error.
 */
fun <D : Any?, T : Any?> Result<T>.getErrorMessage(res2: Result<D>): String {
    return when {
        this is Result.Error -> message
        res2 is Result.Error -> res2.message
        else -> ""
    }
}

fun <D : Any?, T : Any?> Result<T>.isRetryableError(res2: Result<D>): Boolean {
    return when {
        this is Result.Error -> isRetryable
        res2 is Result.Error -> res2.isRetryable
        else -> false
    }
}

fun <T : Any?> Result<T>?.toLoading(): Result.Loading<T> {
    return if (this != null)
        Result.loading(this)
    else
        Result.Loading()
}
