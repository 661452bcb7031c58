package publications

/**
 * The publications screens' component, published once at startup; null until then.
 */
interface PublicationsComponent {
    companion object {
        @JvmStatic
        var instance: PublicationsComponent? = null
    }
}
