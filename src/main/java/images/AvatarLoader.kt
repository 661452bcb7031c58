package images

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Image loading into views that get reused, such as list rows.
 */
object AvatarLoader {
    /** Cancels any load still pending for [view] and frees what it shows. */
    @JvmStatic
    fun clear(context: Context, view: ImageView) {
        Glide.with(context).clear(view)
    }
}
