package profile

/**
 * The profile screens' component, published once at startup; null until then.
 */
interface ProfileComponent {
    companion object {
        @JvmStatic
        var instance: ProfileComponent? = null
    }
}
