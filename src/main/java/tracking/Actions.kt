package tracking

import errorreporting.ErrorReporter
import errorreporting.ErrorSource

/** Entry point the reader SDK uses to record failed actions; hands them to [ErrorReporter]. */
object Actions {
    fun log(source: ErrorSource, error: Throwable) {
        ErrorReporter.report(source, error)
    }
}
