package tracking

/** The same operation names that [errorreporting.ErrorReporter] reports under. */
typealias ErrorSource = errorreporting.ErrorSource
