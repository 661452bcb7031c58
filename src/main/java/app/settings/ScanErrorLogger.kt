package app.settings

/** Logs a failed Wi-Fi scan setup to [log], which carries the scanner's tag. */
class ScanErrorLogger(private val log: xz.a_2.a_3) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        log.d(error)
    }
}
