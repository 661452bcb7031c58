package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A page thumbnail the user can tick: a ticked page gets a coloured frame and a check mark, and
 * every page shows its number at the bottom.
 */
class SelectableViewPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private val density = resources.displayMetrics.density

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        color = Color.rgb(0, 150, 100)
    }

    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0, 150, 100) }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
        setShadowLayer(2 * density, 0f, 0f, Color.BLACK)
    }

    private var checked = false

    /** The page's position in the issue, counted from 0. */
    private var pageNumber = -1

    init {
        scaleType = ScaleType.FIT_END
    }

    fun isChecked(): Boolean = checked

    fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            invalidate()
        }
    }

    /** Sets the page's position, counted from 0; it is shown counted from 1. */
    fun setPageNumber(position: Int) {
        pageNumber = position
        contentDescription = (position + 1).toString()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageNumber >= 0) {
            canvas.drawText((pageNumber + 1).toString(), width / 2f, height - 6 * density, textPaint)
        }
        if (checked) {
            val inset = framePaint.strokeWidth / 2
            canvas.drawRect(inset, inset, width - inset, height - inset, framePaint)
            val radius = 10 * density
            canvas.drawCircle(width - radius - 4 * density, radius + 4 * density, radius, markPaint)
            canvas.drawText("\u2713", width - radius - 4 * density, radius + 4 * density + textPaint.textSize / 3, textPaint)
        }
    }
}
