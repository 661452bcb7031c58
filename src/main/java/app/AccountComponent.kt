package app

/**
 * The account screens' component, published once at startup; null until then.
 */
interface AccountComponent {
    companion object {
        @JvmStatic
        var instance: AccountComponent? = null
    }
}
