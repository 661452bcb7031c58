package app.errors

import android.content.Context
import app.core.Result
import app.extensions.toConnectionError

/**
 * The logged error turned into a retryable connection error result.
 */
fun <T> toConnectionError(context: Context, error: Throwable): Result.Error<T> =
    error.toConnectionError(context)
