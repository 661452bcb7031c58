package app.thumbnails

/** Addresses of issue thumbnails on the thumbnail hosts. */
object ThumbnailUrls {

    /**
     * The address of a thumbnail: the host address [baseUrl] followed by [query] (as
     * IssueThumbnailParams.buildQuery gives it); just [query] when no host is known.
     */
    @JvmStatic
    fun build(baseUrl: String?, query: String): String =
        if (baseUrl.isNullOrEmpty()) query else baseUrl + query
}
