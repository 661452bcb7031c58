package app.core

import android.content.Context

/**
 * A context holder.
 */
class ContextHolder(
    val context: Context
)
