package app.image

import com.bumptech.glide.load.model.GlideUrl

/**
 * An image to load from a complete URL.
 */
class ImageUrl(url: String) : GlideUrl(url)
