package app.di

/**
 * The app component as the screens read it: null until the app component has been built (it is
 * published in [injection.ComponentHolder] when built).
 */
object ComponentHolder {
    @JvmStatic
    val component: AppComponentImpl?
        get() = injection.ComponentHolder.instance?.component
}
