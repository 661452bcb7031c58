package platform

/**
 * What the platform provides the app before the app installs its own hooks: the handler that
 * takes the process down on an uncaught error.
 */
class PlatformServices(val crashHandler: Thread.UncaughtExceptionHandler?) {
    companion object {
        /** The platform's services as they are now: read before any hook replaces them. */
        @JvmStatic
        fun current(): PlatformServices = PlatformServices(Thread.getDefaultUncaughtExceptionHandler())
    }
}
