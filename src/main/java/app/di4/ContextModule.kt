package app.di4

import android.content.Context

/**
 * Plain holder for a Context that providers receive as their module.
 */
class ContextModule(
  val context: Context,
)
