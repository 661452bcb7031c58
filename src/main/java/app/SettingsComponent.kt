package app

/**
 * The settings screens' component, published once at startup; null until then.
 */
interface SettingsComponent {
    companion object {
        @JvmStatic
        var instance: SettingsComponent? = null
    }
}
