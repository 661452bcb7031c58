package crash

import crashreporting.CrashReporter as CrashlyticsReporter

/**
 * The app's error reporter: every entry point hands the error to the crash reporting service,
 * which skips debug builds and never throws back to the caller.
 */
open class CrashReporter(private val reporter: CrashlyticsReporter) {

    fun record(error: Throwable) {
        reporter.recordException(error)
    }

    fun report(error: Throwable) {
        record(error)
    }

    fun reportError(error: Throwable) {
        record(error)
    }

    fun onError(error: Throwable) {
        record(error)
    }
}
