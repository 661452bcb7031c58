package app.settings

import app.navigation.back.SettingsFragment

/**
 * The component of the settings screen, set once the app's graph is built.
 */
interface SettingsComponent {
    fun inject(fragment: SettingsFragment)

    companion object {
        @JvmStatic
        lateinit var component: SettingsComponent
    }
}
