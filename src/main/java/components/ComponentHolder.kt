package components

/**
 * Process-wide slot for the component that injects the settings screen. Screens cast it to the
 * component type they need. When nothing was set, a [SettingsComponent] is built from the app's
 * core component on first read and kept.
 */
object ComponentHolder {
    @JvmStatic
    var component: Any? = null
        get() = field ?: SettingsComponent(app.ComponentHolder.component).also { field = it }
}
