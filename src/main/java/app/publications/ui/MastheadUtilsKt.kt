/*
 * Puts a publication masthead on a TextView. setMastheadImage shows the text f when s is not a
 * valid URL or the image fails to load. Otherwise Glide loads s as a bitmap in the background and
 * places it as the left drawable with the text emptied. Every text path goes through
 * setFittedText, which uses the large masthead font only when the text fits.
 */
package app.publications.ui

import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.TextView
import device.DeviceUtils.dpToPx
import app.styles.PageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.guardian.editions.R

fun TextView.setFittedText(s: String) {
    val maxFontSize = this.resources.getDimension(R.dimen.publication_details_masthead_large_font)
    val maxHeadingTestPaint = Paint(this.paint)
    maxHeadingTestPaint.textSize = maxFontSize
    val maxWidth = this.resources.getDimension(R.dimen.publication_details_masthead_max_width)
    // Measuring uses a copy of the view's paint at the large size, so the view's own paint is
    // untouched. Text that would not fit keeps the view's current size and is not shrunk.
    if (maxHeadingTestPaint.measureText(s) < maxWidth) {
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxFontSize)
    }
    this.text = s
}

fun TextView.setMastheadImage(s: String?, f: String) {
    if (!PageUtils.isValidUrl(s)) {
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        this.setFittedText(f)
    } else {
        val imageLoadTarget = object : CustomTarget<Bitmap>() {
            // A failed load falls back to f exactly as an invalid URL does.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                val tv = this@setMastheadImage
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                tv.setFittedText(f)
            }

            override fun onLoadCleared(drawable: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val tv = this@setMastheadImage
                val resources = tv.context.resources
                tv.setCompoundDrawablesWithIntrinsicBounds(
                        BitmapDrawable(resources, resource),
                        null,
                        null,
                        null
                )
                val padding = dpToPx(8)
                tv.compoundDrawablePadding = padding
                // The text is emptied, so the image alone stands as the masthead.
                tv.setFittedText("")
            }
        }
        Glide.with(this@setMastheadImage.context)
                .asBitmap()
                .load(s)
                .into(imageLoadTarget)
    }
}
