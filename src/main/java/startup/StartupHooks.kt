package startup

import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import platform.PlatformServices
import timber.log.Timber
import java.io.IOException

/** Process-wide hooks installed once at start. */
object StartupHooks {
    /**
     * Routes RxJava errors that no subscriber could take. An I/O failure or interruption of a
     * request whose subscriber has already gone is expected and only logged; any other error is a
     * bug and goes to the platform's crash handler, as it would without this hook.
     */
    @JvmStatic
    fun install(platform: PlatformServices) {
        RxJavaPlugins.setErrorHandler { error ->
            val cause = if (error is UndeliverableException && error.cause != null) error.cause!! else error
            if (cause is IOException || cause is InterruptedException) {
                Timber.w(cause, "Undeliverable error")
                return@setErrorHandler
            }
            val thread = Thread.currentThread()
            val handler = platform.crashHandler ?: thread.uncaughtExceptionHandler
            handler?.uncaughtException(thread, cause)
        }
    }
}
