package errors

import android.content.Context
import app.core.Result
import app.extensions.toConnectionError

/**
 * The error state shown when a request to the server failed: the code's
 * [Throwable.toConnectionError], a retryable connection error.
 */
fun <T> toConnectionError(context: Context, error: Throwable): Result<T> = error.toConnectionError(context)
