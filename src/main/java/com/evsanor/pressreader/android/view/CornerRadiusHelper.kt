package com.evsanor.pressreader.android.view

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF

/**
 * Keeps a view's corner radius and clips its drawing to the rounded outline of its current size.
 */
class CornerRadiusHelper {

    /** How the radius is given: ABSOLUTE is a radius in pixels. */
    enum class Mode {
        ABSOLUTE
    }

    var radius: Int = 0
        private set

    var mode: Mode = Mode.ABSOLUTE
        private set

    private val path = Path()
    private val bounds = RectF()

    fun setCornerRadius(radius: Int, mode: Mode) {
        this.radius = radius
        this.mode = mode
    }

    /** The radius in pixels for a view of [width] x [height], never more than half the shorter side. */
    fun radiusFor(width: Int, height: Int): Float =
        minOf(radius.toFloat(), minOf(width, height) / 2f).coerceAtLeast(0f)

    /** Clips [canvas] to the rounded rectangle of [width] x [height]; a zero radius clips nothing. */
    fun clip(canvas: Canvas, width: Int, height: Int) {
        val r = radiusFor(width, height)
        if (r <= 0f) return
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(bounds, r, r, Path.Direction.CW)
        canvas.clipPath(path)
    }
}
