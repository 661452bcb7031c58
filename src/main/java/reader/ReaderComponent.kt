package reader

/**
 * The reader screens' component, published once at startup; null until then.
 */
interface ReaderComponent {
    companion object {
        @JvmStatic
        var instance: ReaderComponent? = null
    }
}
