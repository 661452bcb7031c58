package app.settings

import app.di4.ComponentRegistry

/**
 * The application component as the screens reach it.
 */
interface AppComponent {
    object Holder {
        /**
         * The registry published for this class loader; null until the graph is built.
         */
        @JvmStatic
        val component: ComponentRegistry?
            get() = ComponentRegistry.Holder.instance
    }
}
