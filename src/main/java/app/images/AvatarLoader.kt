package app.images

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads pictures such as avatars and card backgrounds into image views.
 */
object AvatarLoader {

    /** Cancels any load into [view] and removes the picture it shows. */
    @JvmStatic
    fun clear(context: Context, view: ImageView) {
        Glide.with(context).clear(view)
        view.setImageDrawable(null)
    }
}
