package app

/**
 * Process-wide slot for the app component that list adapters read their helpers from; the app
 * sets it once its component graph is built.
 */
object AppComponent {
    @JvmStatic
    lateinit var component: AppComponentImpl
}
