package media

/**
 * An image address in the form image loaders take: plain file paths become file:// URIs, anything
 * that already has a scheme is kept as it is.
 */
class ImageUrls private constructor(@JvmField val url: String) {

    companion object {
        @JvmStatic
        fun from(raw: String): ImageUrls =
            if (raw.startsWith("/")) ImageUrls("file://$raw") else ImageUrls(raw)
    }
}
