/*
 * ThrowingConsumer that, depending on tag, either forwards the value to a function or puts a
 * bitmap into a bookmark summary holder's thumbnail.
 */
package app.layout

import android.graphics.Bitmap
import android.widget.ImageView
import app.collections.bookmark.BookmarkCollectionsAdapter
import functional.ThrowingConsumer

class TypedConsumer(
    private val tag: Int,
    private val invoker: Any?
) : ThrowingConsumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        // Tags 0, 1 and 2 treat invoker as an (Any?) -> Unit. Any other tag expects a
        // SummaryViewHolder invoker and a Bitmap value, and a mismatch throws ClassCastException.
        when (tag) {
            0 -> { MyLibraryFragment.DEFAULT_VALUE; (invoker as (Any?) -> Unit).invoke(t) }
            1, 2 -> (invoker as (Any?) -> Unit).invoke(t)
            else -> {
                val holder = invoker as BookmarkCollectionsAdapter.SummaryViewHolder
                val bitmap = t as Bitmap
                val image: ImageView = holder.thumbnailView
                // Keep the image height and scale the width to the bitmap's aspect ratio
                val layoutParams = image.layoutParams
                // Example: an image height of 200 with a 400x300 bitmap gives 200 / 300 * 400 =
                // 266.67, truncated to a width of 266.
                layoutParams.width = (image.height * 1.0f / bitmap.height * bitmap.width).toInt()
                image.layoutParams = layoutParams
                image.setImageBitmap(bitmap)
            }
        }
    }
}
