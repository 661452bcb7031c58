package injection

import app.component.AppComponent

/**
 * Holds the app component for screens created by the system, such as activities; null until the
 * app component has been built.
 */
class ComponentHolder(val component: AppComponent) {
    companion object {
        @JvmStatic
        var instance: ComponentHolder? = null
    }
}
