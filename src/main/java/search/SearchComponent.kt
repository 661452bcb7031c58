package search

/**
 * The search screens' component, published once at startup; null until then.
 */
interface SearchComponent {
    companion object {
        @JvmStatic
        var instance: SearchComponent? = null
    }
}
