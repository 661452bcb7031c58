package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view the user can zoom with two fingers (from the fitted size up to [MAX_SCALE]) and
 * pan with one while zoomed.
 */
class TouchImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private val zoom = Matrix()
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val newScale = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            val factor = newScale / scale
            scale = newScale
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            applyZoom()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && scale > 1f) {
                zoom.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                applyZoom()
            }
        }
        return true
    }

    /** Shows the image fitted to the view, zoomed by [zoom] and kept over the view's area. */
    private fun applyZoom() {
        val d = drawable ?: return
        if (scale <= 1f) {
            zoom.reset()
            scale = 1f
        }
        val values = FloatArray(9)
        zoom.getValues(values)
        val minX = width * (1 - scale)
        val minY = height * (1 - scale)
        values[Matrix.MTRANS_X] = values[Matrix.MTRANS_X].coerceIn(minX, 0f)
        values[Matrix.MTRANS_Y] = values[Matrix.MTRANS_Y].coerceIn(minY, 0f)
        zoom.setValues(values)

        val fit = Matrix()
        val sx = width.toFloat() / d.intrinsicWidth.coerceAtLeast(1)
        val sy = height.toFloat() / d.intrinsicHeight.coerceAtLeast(1)
        val s = minOf(sx, sy)
        fit.setScale(s, s)
        fit.postTranslate((width - d.intrinsicWidth * s) / 2f, (height - d.intrinsicHeight * s) / 2f)
        fit.postConcat(zoom)
        scaleType = ScaleType.MATRIX
        imageMatrix = fit
    }

    private companion object {
        const val MAX_SCALE = 4f
    }
}
