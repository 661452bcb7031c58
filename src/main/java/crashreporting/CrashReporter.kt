/*
 * Forwards exceptions to the crash-reporting component outside debug builds, and never lets a
 * failure on that path escape recordException.
 */
package crashreporting

import app.startup.AppConfiguration
import ic.d_2
import nc.h_2
import xz.a_2

class CrashReporter(
    val appConfiguration: AppConfiguration
) : Actions {
    override fun recordException(exception: Throwable) {
        try {
            if (!appConfiguration.environment.isDebug) {
                val app = d_2.b()
                app.a()
                // An absent component throws here and is caught below like any other failure.
                val crashlytics = app.d.a(h_2::class.java)
                    ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
                crashlytics.a(exception)
            }
        } catch (t: Throwable) {
            a_2.a.d(t)
        }
    }
}
