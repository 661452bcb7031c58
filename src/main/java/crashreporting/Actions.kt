package crashreporting

/** Takes the errors the app records for the crash reporting service. */
interface Actions {
    fun recordException(exception: Throwable)
}
