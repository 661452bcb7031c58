package errorreporting

import android.util.Log

/** Records errors of the reader SDK in the log, tagged with the operation they came from. */
object ErrorReporter {
    private const val TAG = "ErrorReporter"

    fun report(source: ErrorSource, error: Throwable) {
        Log.e(TAG, "${source.name}: ${error.message}", error)
    }
}
