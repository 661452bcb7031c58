package app.image

import com.bumptech.glide.load.model.GlideUrl

/**
 * An image to load from the server: [baseUrl] followed by [query], which starts with '?' or is
 * empty.
 */
class ImageModel private constructor(val baseUrl: String, val query: String) : GlideUrl(baseUrl + query) {
    companion object {
        @JvmStatic
        fun create(baseUrl: String, query: String): ImageModel = ImageModel(baseUrl, query)
    }
}
