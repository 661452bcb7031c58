package app.core

import android.content.Context
import androidx.annotation.StringRes

/**
 * Resolves string resources through the held context, so callers need no Context.
 */
class StringResolver(
    val context: Context
) {

    fun getString(@StringRes id: Int): String = context.getString(id)

    /** The same as [getString], under the name some callers use. */
    fun getString2(@StringRes id: Int): String = getString(id)
}
