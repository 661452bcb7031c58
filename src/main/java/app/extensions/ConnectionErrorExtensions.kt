package app.extensions

import app.core.Result
import app.core.StringResolver

/**
 * Logs the throwable and gives the retryable connection error, its text taken from the resolver.
 */
fun <T> Throwable.toConnectionErrorWithResources(resolver: StringResolver): Result.Error<T> =
    toConnectionError(resolver)
