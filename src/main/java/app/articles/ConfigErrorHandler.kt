package app.articles

/**
 * Logs a failure of the client config stream; the index keeps its last entries.
 */
class ConfigErrorHandler private constructor() : (Any?) -> Unit {

    override fun invoke(error: Any?) {
        if (error is Throwable) {
            xz.a_2.a.d(error)
        }
    }

    companion object {
        @JvmField
        val INSTANCE = ConfigErrorHandler()
    }
}
