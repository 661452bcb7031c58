package app.settings

/**
 * The component of the account screens (sign-in, registration), set once the app's graph is built.
 */
interface AccountsComponent {
    companion object {
        @JvmStatic
        lateinit var component: AccountsComponent
    }
}
