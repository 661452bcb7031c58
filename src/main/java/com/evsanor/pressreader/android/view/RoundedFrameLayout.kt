package com.evsanor.pressreader.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * A FrameLayout whose children, background and shadow are cut to rounded corners.
 */
class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cornerRadiusHelper = CornerRadiusHelper()

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height,
                    cornerRadiusHelper.radiusFor(view.width, view.height))
            }
        }
        clipToOutline = true
    }

    fun setCornerRadius(radius: Int, mode: CornerRadiusHelper.Mode) {
        cornerRadiusHelper.setCornerRadius(radius, mode)
        invalidateOutline()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        val saved = canvas.save()
        cornerRadiusHelper.clip(canvas, width, height)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(saved)
    }
}
