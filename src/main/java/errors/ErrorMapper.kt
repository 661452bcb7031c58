package errors

import android.content.Context
import app.core.Result

/** Turns request failures into the error states the screens show. */
object ErrorMapper {
    /** The connection-error state for [error], as [toConnectionError] makes it. */
    fun <T> toConnectionError(context: Context, error: Throwable): Result<T> =
        errors.toConnectionError(context, error)
}
