/*
 * Loads a bitmap by resource id through Adget and delivers it scaled to the requested width, with
 * the aspect ratio kept.
 */
package app.image

import android.graphics.Bitmap
import app.article.Adget
import com.evsanor.pressreader.android.view.TouchImageView

class ResourceImageLoader(
    view: TouchImageView,
    val resourceId: String,
    val width: Int
) : BaseImageLoader() {

    init {
        state.bind(view, resourceId, false)
    }

    override fun run() {
        val bitmap = Adget.loadBitmap(this.resourceId) ?: return
        // With width 0 or less nothing is delivered. Example: a 200x100 source with width 400
        // gives scale 2.0 and a 400x200 bitmap.
        if (this.width > 0) {
            val scale = this.width * 1.0f / bitmap.width
            val scaledHeight = (bitmap.height * scale).toInt()
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, this.width, scaledHeight, true)
            this.state.deliver(scaledBitmap, false)
        }
    }
}
