package app.core

import android.content.Context
import androidx.annotation.StringRes

/**
 * Resolves string resources through the held context, so callers need no Context.
 */
class StringResolver(
    private val context: Context
) {

    fun getString(@StringRes id: Int): String = context.getString(id)
}
