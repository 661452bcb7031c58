package images

/**
 * The image hosts of the current service, registered when resources are checked.
 */
object ImageUrlRegistry {

    @Volatile
    private var urls: List<String> = emptyList()

    @JvmStatic
    fun register(urls: Collection<String>) {
        this.urls = urls.toList()
    }

    /** Waits for the images address that [source] loads and registers it; its error is thrown. */
    @JvmStatic
    fun register(source: io.reactivex.Single<String>) {
        register(listOf(source.blockingGet()))
    }
}
