package targets

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Puts a loaded bitmap into the target image view; a null bitmap clears it. kind tells the call
 * sites apart and does not change what is done.
 */
class ViewConsumer(val kind: Int, val target: ImageView) : mt.e_2<Any?> {
    override fun accept(t: Any?) {
        target.setImageBitmap(t as Bitmap?)
    }
}
