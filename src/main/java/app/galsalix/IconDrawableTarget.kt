/*
 * Image-loading target that sets the loaded bitmap as the text view's left compound drawable, with
 * 8dp padding. Clearing the load leaves the view untouched.
 */
package app.galsalix

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import com.guardian.editions.R

class IconDrawableTarget(private val textView: TextView, val context: Context) :
    ImageTarget<Bitmap>() {
    override fun onLoadCleared(errorDrawable: Drawable?) {
    }

    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
        val drawable = BitmapDrawable(context.resources, resource)
        textView.apply {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            compoundDrawablePadding = DeviceUtils.dpToPx(8)
            val limitIconWidth = this@IconDrawableTarget.context.resources.getDimensionPixelOffset(R.dimen.feed_source_max_icon_width)
            // The label text is blanked when the max-icon-width dimension is 0 or when the bitmap
            // is wider than that limit, so only the icon remains.
            if (limitIconWidth == 0 || resource.width > limitIconWidth) {
                text = ""
            }
        }
    }
}
