package app.core

fun <T> Result<T>?.isSuccess(): Boolean = this is Result.Success<T>

fun <T> Result<T>?.isError(): Boolean = this is Result.Error<T>

fun <T> Result<T>?.isLoading(): Boolean = this is Result.Loading<T>

fun <T> Result<T>?.isEmptyOrError(): Boolean = this is Result.Idle<T> || this is Result.Error<T>

val <T> Result<T>?.hasData: Boolean
    get() = this is Result.Success<T> || this is Result.Error<T>

fun <T> getDataOrNull(result: Result<T>?): T? = result?.data

fun <T> toLoading(result: Result<T>?): Result.Loading<T> = result.toLoading()
