package app

import app.di4.PressReaderApp

/** Reaches the app-wide holder of the shared objects under this name. */
object ServiceLocator {
    @JvmStatic
    fun getInstance(): PressReaderApp = PressReaderApp.getInstance()

    val instance: PressReaderApp
        @JvmName("instanceRef") get() = PressReaderApp.getInstance()
}
