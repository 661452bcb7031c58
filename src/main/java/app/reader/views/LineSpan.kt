/*
 * Replacement span that draws a horizontal line, lineWidth pixels long, in the paint's colour at
 * the top of the line box. It starts at x 0 whatever the span's own x is. getSize reports 1 pixel,
 * so the replaced text takes almost no horizontal space while the line can extend beyond it.
 */
package app.reader.views

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

class LineSpan(private val lineWidth: Int) : ReplacementSpan() {

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        canvas.drawLine(0f, top.toFloat(), this.lineWidth.toFloat(), top.toFloat(), paint)
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        return 1
    }

}
