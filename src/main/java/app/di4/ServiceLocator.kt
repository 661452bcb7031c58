package app.di4

/** Reaches the app-wide holder of the shared objects under this name, as app.ServiceLocator does. */
object ServiceLocator {
    @JvmStatic
    fun getInstance(): PressReaderApp = app.ServiceLocator.getInstance()

    /** The same holder, for callers that ask for it as a call. */
    @JvmStatic
    fun instance(): PressReaderApp = getInstance()

    val instance: PressReaderApp
        @JvmName("instanceRef") get() = app.ServiceLocator.getInstance()
}
