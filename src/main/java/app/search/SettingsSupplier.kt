/*
 * Returns the app settings from the ServiceLocator singleton on every call; one shared instance is
 * exposed as a static field.
 */
package app.search

import app.settings.ServiceLocator

class SettingsSupplier : Function0<Any?> {
    companion object {
        @JvmField
        val instance = SettingsSupplier()
    }

    override fun invoke(): Any? {
        return ServiceLocator.getInstance().getSettings()
    }
}
