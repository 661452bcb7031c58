package radio.di

import app.ComponentHolder

/** Process-wide slot for the radio screen's component, built on first use from the core component. */
object FragmentComponentHolder {
    @JvmStatic
    val component: FragmentComponentImpl by lazy { FragmentComponentImpl(ComponentHolder.component) }
}
