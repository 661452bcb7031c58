package app.di4

/** Reaches the app-wide holder of the shared objects under this name, as app.ServiceLocator does. */
object ServiceLocator {
    @JvmStatic
    fun getInstance(): PressReaderApp = app.ServiceLocator.getInstance()

    val instance: PressReaderApp
        @JvmName("instanceRef") get() = app.ServiceLocator.getInstance()
}
