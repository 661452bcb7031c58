package app.di4

import android.content.Context

/**
 * Plain holder for a Context that providers receive as their module.
 */
class ContextModule(
  val context: Context,
) {
  /** The app's crash reporter, handed on as it was built. */
  fun provideCrashReporter(reporter: crashreporting.CrashReporter): crashreporting.CrashReporter = reporter
}
