/*
 * Two overloads turn any Throwable into a retryable Result.Error that carries the connection-error
 * string. One resolves the string through a Context's resources and the other through a
 * StringResolver. Both hand a label and the throwable to a_2.a first.
 */
package app.extensions

import android.content.Context
import app.core.Result
import app.core.StringResolver
import com.guardian.editions.R
import xz.a_2

fun <T> Throwable.toConnectionError(context: Context): Result.Error<T> {
    val logger = a_2.a
    logger.n("Throwable.toError")
    logger.d(this)
    // Every throwable, whatever its type or message, maps to the same text and is marked
    // retryable.
    return Result.Error(
            message = context.resources.getString(R.string.error_connection),
            isRetryable = true
    )
}

fun <T> Throwable.toConnectionError(resourcesManager: StringResolver): Result.Error<T> {
    val logger = a_2.a
    logger.n("Throwable.toError")
    logger.d(this)
    return Result.Error(
            message = resourcesManager.getString2(R.string.error_connection),
            isRetryable = true
    )
}
