package appcore

import app.di4.PressReaderApp

/** Reaches the app-wide holder of the shared objects under this name, as app.ServiceLocator does. */
object ServiceLocator {
    @JvmStatic
    fun getInstance(): PressReaderApp = app.ServiceLocator.getInstance()
}
