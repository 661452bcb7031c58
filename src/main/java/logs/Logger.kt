package logs

/** The logger under the name the app container uses. */
typealias Logger = logging.Logger
