package avatars

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads and releases the images of avatars and thumbnails shown in recycled rows.
 */
object AvatarLoader {
    /**
     * Cancels a load still running for the view and frees the image it shows.
     */
    @JvmStatic
    fun clear(context: Context, view: View) {
        Glide.with(context.applicationContext).clear(view)
        (view as? ImageView)?.setImageDrawable(null)
    }

    @JvmStatic
    fun clearImage(context: Context, view: ImageView) {
        clear(context, view)
    }
}
