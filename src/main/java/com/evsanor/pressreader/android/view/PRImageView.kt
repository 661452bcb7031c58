package com.evsanor.pressreader.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * A cover image view. Unless [needFillVertically] is set, its height follows its width at the
 * aspect of the drawable shown, up to the view's max height; with it set, the view takes the
 * height its parent gives it.
 */
class PRImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    private var needFillVertically = true

    fun setNeedFillVertically(fill: Boolean) {
        if (needFillVertically != fill) {
            needFillVertically = fill
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = drawable
        if (needFillVertically || image == null || image.intrinsicWidth <= 0 || image.intrinsicHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        if (width == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var height = width * image.intrinsicHeight / image.intrinsicWidth
        if (maxHeight in 1 until height) {
            height = maxHeight
        }
        setMeasuredDimension(width, height)
    }
}
