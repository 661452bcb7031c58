package errors

import android.content.Context
import app.core.Result
import com.guardian.editions.R
import java.io.IOException

/**
 * The error state shown when a request to the server failed: a network error when the
 * connection itself failed, otherwise a problem contacting the server. Both can be retried.
 */
fun <T> toConnectionError(context: Context, error: Throwable): Result<T> {
    val isNetworkFailure = error is IOException || error.cause is IOException
    val message = context.getString(
        if (isNetworkFailure) R.string.error_network_error else R.string.error_contacting_server
    )
    return Result.Error(message, true)
}
