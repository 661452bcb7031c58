package app.logging

/**
 * logging.Logger under the name the app's own packages use. Java callers reach its static calls
 * and nested types through the superclass; the companion hands Kotlin callers on to it.
 */
class Logger private constructor() : logging.Logger() {

    companion object {
        val instance: Tree get() = logging.Logger.instance

        fun tag(tag: String) = logging.Logger.tag(tag)

        fun setTag(tag: String) = logging.Logger.setTag(tag)

        fun withTag(tag: String): Tree = logging.Logger.withTag(tag)

        fun logWithTag(tag: String, message: String) = logging.Logger.logWithTag(tag, message)

        fun log(message: String) = logging.Logger.log(message)

        fun log(t: Throwable) = logging.Logger.log(t)

        fun d(message: String) = logging.Logger.d(message)

        fun debug(message: String) = logging.Logger.debug(message)

        fun info(message: String) = logging.Logger.info(message)

        fun error(t: Throwable) = logging.Logger.error(t)

        fun error(tag: String, t: Throwable) = logging.Logger.error(tag, t)

        fun logError(t: Throwable) = logging.Logger.logError(t)

        fun record(t: Throwable) = logging.Logger.record(t)

        fun report(t: Throwable) = logging.Logger.report(t)
    }
}
