package app.styles

import com.bumptech.glide.request.target.CustomTarget

/**
 * A Glide target that receives an image at its original size. [id] tells apart the loads of one
 * list (such as the position of the item the image is for).
 */
abstract class ImageTarget<T : Any>(val id: Int) : CustomTarget<T>()
